package app.ui;

import android.view.View;

import com.ixdator.android.plslibrary.PLsConsentActivity;

import app.ads.PrivacyPolicy;

/**
 * Opens the privacy policy from the consent screen.
 */
public final class OpenPolicyClickListener implements View.OnClickListener {
    public final PLsConsentActivity activity;

    public OpenPolicyClickListener(PLsConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PrivacyPolicy.open(this.activity);
    }
}
