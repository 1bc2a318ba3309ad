/*
 * Click handler that opens the privacy policy from the consent activity through
 * AdCallbacks.openPrivacyPolicy. It keeps no state besides the activity.
 */
package app.ui;

import android.view.View;

import com.ixdator.android.plslibrary.PLsConsentActivity;

import app.media.AdCallbacks;

public final class OpenPolicyClickListener implements View.OnClickListener {
    public final PLsConsentActivity activity;

    public OpenPolicyClickListener(PLsConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AdCallbacks.openPrivacyPolicy(this.activity);
    }
}
