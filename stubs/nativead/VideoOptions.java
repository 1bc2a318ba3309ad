/*
 * Stand-in for the Google Mobile Ads video options of a native ad (Builder; startMuted).
 */
package nativead;

public final class VideoOptions {
    public VideoOptions(Builder builder) {
    }

    public static final class Builder {
        public boolean startMuted;
    }
}
