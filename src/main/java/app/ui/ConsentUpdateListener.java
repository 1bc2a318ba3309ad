package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;

import app.ads.ConsentSettings;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.ixdator.android.plslibrary.PLsConsentActivity;
import com.ixdator.android.stickers.R;

import status.RegionStatus;

/**
 * Decides whether to show the consent screen or apply the stored consent and continue.
 */
public final class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public final ConsentInformation consentInformation;
    public final base.HostActivity activity;
    public final int appNameRes;
    public final int iconRes;
    public final androidx.activity.result.c_2<Intent> resultLauncher;
    public final functions.Callback<types.Empty> onDone;

    /**
     * Writes region status 3 or 2 before the consent check.
     */
    @Override
    public final void b() {
        boolean inEea = consentInformation.g();
        ConsentSettings settings = ConsentSettings.INSTANCE;
        // 3 when the request location is in the EEA, 2 otherwise
        int status = inEea ? 3 : 2;
        // apply() updates the in-memory preferences at once, so later reads in this process see
        // the new region status.
        SharedPreferences.Editor editor = settings.getEditor();
        editor.putString("region_status", RegionStatus.nameOf(status));
        editor.apply();
        // When consent is needed, onDone is not called here; the flow continues through
        // resultLauncher.
        if (ConsentSettings.needsConsent()) {
            PLsConsentActivity.Companion.start(activity, appNameRes, iconRes, resultLauncher);
        } else {
            settings.applyConsent();
            onDone.invoke();
        }
    }

    public ConsentUpdateListener(ConsentInformation consentInformation, base.HostActivity activity, androidx.activity.result.c_2 resultLauncher, functions.Callback onDone) {
        this.consentInformation = consentInformation;
        this.activity = activity;
        // The consent screen always shows the app name and launcher icon.
        this.appNameRes = R.string.app_name;
        this.iconRes = R.drawable.ic_launcher;
        this.resultLauncher = resultLauncher;
        this.onDone = onDone;
    }

    /**
     * Same decision as b(), but leaves the stored region status unchanged.
     */
    @Override
    public final void a() {
        ConsentSettings settings = ConsentSettings.INSTANCE;
        if (ConsentSettings.needsConsent()) {
            PLsConsentActivity.Companion.start(activity, appNameRes, iconRes, resultLauncher);
        } else {
            settings.applyConsent();
            onDone.invoke();
        }
    }
}
