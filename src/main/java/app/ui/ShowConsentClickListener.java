package app.ui;

import android.view.View;

import com.ixdator.android.plslibrary.PLsConsentActivity;

/**
 * Goes back from the Partners page to the ad type selection page.
 */
public final class ShowConsentClickListener implements View.OnClickListener {
    public final PLsConsentActivity activity;

    public ShowConsentClickListener(PLsConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showPartners();
    }
}
