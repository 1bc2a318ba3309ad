package app.ui;

import android.view.View;

import com.ixdator.android.plslibrary.PLsConsentActivity;

/**
 * Goes back from the non-personalized page to the ad type selection page.
 */
public final class ConsentDismissClickListener implements View.OnClickListener {
    public final PLsConsentActivity activity;

    public ConsentDismissClickListener(PLsConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showNonPersonalized();
    }
}
