/*
 * Handles the decline button on the consent screen. It records analytics status 3 in
 * ConsentSettings, applies consent with that value included, and finishes with RESULT_OK, so
 * declining still counts as a completed choice.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import app.ads.ConsentSettings;

import com.ixdator.android.plslibrary.PLsConsentActivity;

public final class DeclineClickListener implements View.OnClickListener {
    public final PLsConsentActivity activity;

    public DeclineClickListener(PLsConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        ConsentSettings settings = ConsentSettings.INSTANCE;
        settings.setAnalyticsStatus(3);
        settings.applyConsent();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
