/*
 * Stand-in for the Google Mobile Ads native ad type; LoadedListener is its loaded-ad listener
 * (never called here: ads never fill).
 */
package nativead;

public final class NativeAdContent {
    public interface LoadedListener {
    }
}
