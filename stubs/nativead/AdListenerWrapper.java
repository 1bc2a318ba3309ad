/*
 * Stand-in for the Google Mobile Ads wrapper of an ad listener given to the loader service.
 */
package nativead;

public final class AdListenerWrapper {
    public final AdListener listener;

    public AdListenerWrapper(AdListener listener) {
        this.listener = listener;
    }
}
