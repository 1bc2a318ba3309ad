/*
 * Stand-in for the Google Mobile Ads internal holder of the config singleton.
 */
package app.ads;

public final class ConfigHolder {
    public static final Singleton config = new Singleton();
}
