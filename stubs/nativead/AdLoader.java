/*
 * Stand-in for the Google Mobile Ads native ad loader (Builder, whose service is the loader service
 * the options and listeners go to). Ads never fill here: loadAd ends in the listener's load failure
 * at once, with no network.
 */
package nativead;

import android.content.Context;

import adsdk.LoadFailure;
import consent.AdConsentConfig;

public final class AdLoader {
    private final AdLoaderService service;

    AdLoader(AdLoaderService service) {
        this.service = service;
    }

    public void loadAd(AdConsentConfig request) {
        if (service.listener != null) {
            service.listener.listener.onAdFailedToLoad(new LoadFailure());
        }
    }

    public static final class Builder {
        public final AdLoaderService service = new AdLoaderService();

        public Builder(Context context, String adUnitId) {
        }

        public AdLoader build() {
            return new AdLoader(service);
        }
    }
}
