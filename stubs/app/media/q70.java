/*
 * Stand-in for the Google Mobile Ads internal logger: g logs that a call to the ad service failed.
 */
package app.media;

import android.util.Log;

public final class q70 {
    public static void g(int level) {
        Log.println(level, "Ads", "Ad service call failed");
    }
}
