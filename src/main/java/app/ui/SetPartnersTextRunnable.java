/*
 * Writes the partner text held in the shared Ref.ObjectRef into the consent activity's partners
 * text view. LoadPartnersRunnable posts it through its handler, so the view is touched on that
 * handler's thread.
 */
package app.ui;

import com.ixdator.android.plslibrary.PLsConsentActivity;

import kotlin.jvm.internal.Ref;

public final class SetPartnersTextRunnable implements Runnable {
    public final PLsConsentActivity activity;
    public final Ref.ObjectRef text;

    public SetPartnersTextRunnable(PLsConsentActivity activity, Ref.ObjectRef text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        PLsConsentActivity activity = this.activity;
        Ref.ObjectRef text = this.text;
        activity.binding.partnersTextView.setText((CharSequence) text.element);
    }
}
