/*
 * Stand-in for the Google Mobile Ads wrapper of video options sent to the loader service.
 */
package nativead;

public final class VideoOptionsParcel {
    public VideoOptionsParcel(VideoOptions options) {
    }
}
