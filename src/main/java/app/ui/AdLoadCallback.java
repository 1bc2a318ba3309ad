/*
 * Receives an app-open ad load result for one AdHolder. A loaded ad is cast and stored, and a
 * failure leaves the holder unchanged.
 */
package app.ui;

public final class AdLoadCallback extends openad.OpenAdLoadCallback {
    public final AdHolder holder;

    @Override
    public final void onAdLoaded(Object ad) {
        this.holder.ad = (openad.OpenAd) ad;
    }

    @Override
    public final void onAdFailedToLoad(adsdk.LoadFailure error) {
    }

    public AdLoadCallback(AdHolder holder) {
        this.holder = holder;
    }
}
