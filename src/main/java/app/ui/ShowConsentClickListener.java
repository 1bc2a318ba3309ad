package app.ui;

import android.view.View;

import com.ixdator.android.plslibrary.PLsConsentActivity;

/**
 * Asks the consent screen to show the consent content.
 */
public final class ShowConsentClickListener implements View.OnClickListener {
    public final PLsConsentActivity activity;

    public ShowConsentClickListener(PLsConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showConsent();
    }
}
