/*
 * Native-ad loaded listener that holds the NativeAdBanner owning it and overrides nothing.
 */
package app.ui;

public final class OwnerRef implements nativead.NativeAdContent.LoadedListener {
    public final NativeAdBanner owner;

    public OwnerRef(NativeAdBanner owner) {
        this.owner = owner;
    }
}
