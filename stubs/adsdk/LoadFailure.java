/*
 * Stand-in for the Google Mobile Ads load error given to a full-screen ad's load callback.
 */
package adsdk;

public final class LoadFailure {
}
