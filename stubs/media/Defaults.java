/*
 * Stand-in for Google Mobile Ads internal defaults; reading value initialises them.
 */
package media;

public final class Defaults {
    public static int value;
}
