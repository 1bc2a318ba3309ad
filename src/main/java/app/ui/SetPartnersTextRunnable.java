package app.ui;

import com.ixdator.android.plslibrary.PLsConsentActivity;

/**
 * Reads the holder when it runs, not when it is created. The value must be a CharSequence or the
 * cast throws.
 */
public final class SetPartnersTextRunnable implements Runnable {
    public final PLsConsentActivity activity;
    public final refs.ObjectHolder text;

    public SetPartnersTextRunnable(PLsConsentActivity activity, refs.ObjectHolder text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        PLsConsentActivity activity = this.activity;
        refs.ObjectHolder text = this.text;
        activity.vb.partnersText.setText((CharSequence) text.value);
    }
}
