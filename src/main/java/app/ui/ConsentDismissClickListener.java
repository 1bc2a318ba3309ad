package app.ui;

import android.view.View;

import com.ixdator.android.plslibrary.PLsConsentActivity;

/**
 * Closes the consent screen through its dismiss().
 */
public final class ConsentDismissClickListener implements View.OnClickListener {
    public final PLsConsentActivity activity;

    public ConsentDismissClickListener(PLsConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dismiss();
    }
}
