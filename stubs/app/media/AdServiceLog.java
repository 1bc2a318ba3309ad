/*
 * Stand-in for the Google Mobile Ads internal logger: callFailed logs, at the given priority, that
 * a call to the ad service failed.
 */
package app.media;

import android.util.Log;

public final class AdServiceLog {
    public static void callFailed(int priority) {
        Log.println(priority, "Ads", "Ad service call failed");
    }
}
