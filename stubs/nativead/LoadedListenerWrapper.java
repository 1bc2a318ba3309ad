/*
 * Stand-in for the Google Mobile Ads wrapper of a loaded-native-ad listener given to the loader
 * service.
 */
package nativead;

public final class LoadedListenerWrapper {
    public final NativeAdContent.LoadedListener listener;

    public LoadedListenerWrapper(NativeAdContent.LoadedListener listener) {
        this.listener = listener;
    }
}
