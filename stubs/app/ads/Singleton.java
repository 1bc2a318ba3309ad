/*
 * Stand-in for a Google Mobile Ads internal config singleton.
 */
package app.ads;

public final class Singleton {
}
