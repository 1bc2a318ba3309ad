/*
 * Handles the accept button on the consent screen. It records analytics status 2 in the shared
 * ConsentSettings singleton, applies the stored consent, and closes the consent activity with
 * RESULT_OK, so the activity that launched it sees a completed choice.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import app.ads.ConsentSettings;

import com.ixdator.android.plslibrary.PLsConsentActivity;

public final class AcceptClickListener implements View.OnClickListener {
    public final PLsConsentActivity activity;

    public AcceptClickListener(PLsConsentActivity activity) {
        this.activity = activity;
    }

    /**
     * Analytics status 2 is stored before applyConsent(), so the applied settings include it.
     */
    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        ConsentSettings settings = ConsentSettings.INSTANCE;
        settings.setAnalyticsStatus(2);
        settings.applyConsent();
        // The result is set before finish() so it is delivered along with the closing activity.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
