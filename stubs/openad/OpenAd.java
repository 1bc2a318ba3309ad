/*
 * Stand-in for the Google Mobile Ads full-screen (app open) ad.
 * Ads never fill here: load always ends in the callback's failure method, with no network.
 */
package openad;

import android.app.Activity;
import android.content.Context;

import adsdk.LoadFailure;
import callbacks.ScreenCallback;
import consent.AdConsentConfig;

public final class OpenAd {
    private ScreenCallback callback;

    public static void load(Context context, String adUnitId, AdConsentConfig config, OpenAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadFailure());
    }

    public void setFullScreenContentCallback(ScreenCallback callback) {
        this.callback = callback;
    }

    /** A shown ad reports that it was shown, then that it was dismissed. */
    public void show(Activity activity) {
        if (callback != null) {
            callback.onShown();
            callback.onDismissed();
        }
    }
}
