/*
 * Stand-in for the Google Mobile Ads native ad options parcel sent to the loader service.
 */
package nativead;

public final class NativeAdOptionsParcel {
    public NativeAdOptionsParcel(int version, boolean flag1, int value1, boolean flag2, int value2, VideoOptionsParcel options, boolean flag3, int value3) {
    }
}
