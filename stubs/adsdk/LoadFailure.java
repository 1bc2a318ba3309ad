/*
 * Stand-in for the Google Mobile Ads load error given to an ad's load callback or listener.
 */
package adsdk;

public final class LoadFailure {
}
