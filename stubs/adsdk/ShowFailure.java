/*
 * Stand-in for the Google Mobile Ads error given when a full-screen ad fails to show.
 */
package adsdk;

public final class ShowFailure {
}
