/*
 * Stand-in for the Google Mobile Ads wrapper of a loaded-native-ad listener given to the loader
 * service.
 */
package app.media;

import nativead.NativeAdContent;

public final class y10 {
    public final NativeAdContent.LoadedListener a;

    public y10(NativeAdContent.LoadedListener listener) {
        this.a = listener;
    }
}
