/*
 * Acts on the Google consent SDK's answer to a consent-info request. On success it records a
 * region status in ConsentSettings' preferences, derived from whether the request location is in
 * the EEA or unknown; on failure that step is skipped. Both paths then either launch
 * PLsConsentActivity through the supplied result launcher when ConsentSettings.needsConsent() is
 * true, or apply the stored consent and run onDone directly. The app name and icon handed to the
 * consent screen are fixed at construction.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.ConsentSettings;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ixdator.android.plslibrary.PLsConsentActivity;
import com.ixdator.android.stickers.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import status.RegionStatus;

public final class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public final ConsentInformation consentInformation;
    public final AppCompatActivity activity;
    public final int appNameRes;
    public final int iconRes;
    public final ActivityResultLauncher<Intent> resultLauncher;
    public final Function0<Unit> onDone;

    @Override
    public final void onConsentInfoUpdated(ConsentStatus consentStatus) {
        boolean inEea = consentInformation.isRequestLocationInEeaOrUnknown();
        ConsentSettings settings = ConsentSettings.INSTANCE;
        // 3 when the request location is in the EEA or unknown, 2 otherwise
        int status = inEea ? 3 : 2;
        SharedPreferences.Editor editor = settings.getEditor();
        // The status is stored under its RegionStatus name, not as the number.
        editor.putString("region_status", RegionStatus.nameOf(status));
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
        if (ConsentSettings.needsConsent()) {
            // onDone is not run on this path; the consent screen's outcome arrives through
            // resultLauncher instead.
            PLsConsentActivity.Companion.launch(activity, appNameRes, iconRes, resultLauncher);
        } else {
            settings.applyConsent();
            onDone.invoke();
        }
    }

    public ConsentUpdateListener(ConsentInformation consentInformation, AppCompatActivity activity, ActivityResultLauncher<Intent> resultLauncher, Function0<Unit> onDone) {
        this.consentInformation = consentInformation;
        this.activity = activity;
        this.appNameRes = R.string.app_name;
        this.iconRes = R.drawable.ic_launcher;
        this.resultLauncher = resultLauncher;
        this.onDone = onDone;
    }

    /**
     * Same decision as onConsentInfoUpdated, but leaves the stored region status unchanged.
     */
    @Override
    public final void onFailedToUpdateConsentInfo(String reason) {
        ConsentSettings settings = ConsentSettings.INSTANCE;
        if (ConsentSettings.needsConsent()) {
            PLsConsentActivity.Companion.launch(activity, appNameRes, iconRes, resultLauncher);
        } else {
            settings.applyConsent();
            onDone.invoke();
        }
    }
}
