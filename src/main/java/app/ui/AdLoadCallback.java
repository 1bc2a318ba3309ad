package app.ui;

/**
 * Puts a loaded ad into the holder. A failed load leaves holder.ad as it was.
 */
public final class AdLoadCallback extends androidx.fragment.app.l_2 {
    public final AdHolder holder;

    @Override
    public final void o(Object ad) {
        this.holder.ad = (openad.OpenAd) ad;
    }

    @Override
    public final void n(adsdk.LoadFailure error) {
    }

    public AdLoadCallback(AdHolder holder) {
        this.holder = holder;
    }
}
