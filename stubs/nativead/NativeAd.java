/*
 * Stand-in for the Google Mobile Ads native ad.
 */
package nativead;

public abstract class NativeAd {
}
