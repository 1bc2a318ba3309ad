/*
 * Stand-in for a Google Mobile Ads internal empty holder object.
 */
package support;

public final class Holder {
}
