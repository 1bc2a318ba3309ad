/*
 * Builds the ad-partner text for the consent screen's partners page from the Google consent SDK's
 * provider list. It then posts a SetPartnersTextRunnable to the handler. Both runnables share one
 * Ref.ObjectRef, so text appended here is the text displayed there.
 */
package app.ui;

import android.os.Handler;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInformation;
import com.ixdator.android.plslibrary.PLsConsentActivity;
import com.ixdator.android.stickers.R;

import java.util.List;

import kotlin.jvm.internal.Ref;

public final class LoadPartnersRunnable implements Runnable {
    public final PLsConsentActivity activity;
    public final Ref.ObjectRef text;
    public final Handler handler;

    public LoadPartnersRunnable(PLsConsentActivity activity, Ref.ObjectRef text, Handler handler) {
        this.activity = activity;
        this.text = text;
        this.handler = handler;
    }

    @Override
    public final void run() {
        PLsConsentActivity activity = this.activity;
        Ref.ObjectRef text = this.text;
        Handler handler = this.handler;
        List<AdProvider> providers = ConsentInformation.getInstance(activity).getAdProviders();
        if (providers.size() > 0) {
            for (AdProvider provider : providers) {
                // Each provider adds its name, " :", a newline, its privacy URL and a blank line;
                // two providers give two such blocks after the text's starting value.
                text.element = (String) text.element + provider.getName() + " :\n" + provider.getPrivacyPolicyUrlString() + "\n\n";
            }
        } else {
            // With no providers, the failure message replaces the text instead of being appended.
            text.element = activity.getString(R.string.pls_consent_partners_fail);
        }
        // The text view is updated on the handler's thread
        handler.post(new SetPartnersTextRunnable(activity, text));
    }
}
