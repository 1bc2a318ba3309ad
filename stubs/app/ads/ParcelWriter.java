/*
 * Stand-in for the Google Mobile Ads internal request policy; defaultInstance is the one used for
 * requests that are not persisted.
 */
package app.ads;

public final class ParcelWriter {
    public static final ParcelWriter defaultInstance = new ParcelWriter();
}
