/*
 * Stand-in for the Google Mobile Ads ad listener.
 */
package nativead;

import adsdk.LoadFailure;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadFailure error) {
    }
}
