/*
 * Stand-in for the Google Mobile Ads full-screen content callback.
 */
package callbacks;

import adsdk.ShowFailure;

public abstract class ScreenCallback {
    public void onShown() {
    }

    public void onDismissed() {
    }

    public void onShowFailed(ShowFailure error) {
    }
}
