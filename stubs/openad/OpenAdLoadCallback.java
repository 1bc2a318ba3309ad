/*
 * Stand-in for the Google Mobile Ads full-screen ad load callback: onAdLoaded gets the ad,
 * onAdFailedToLoad the load error.
 */
package openad;

import adsdk.LoadFailure;

public abstract class OpenAdLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadFailure error) {
    }
}
