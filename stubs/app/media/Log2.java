/*
 * Stand-in for the Google Mobile Ads internal debug log.
 */
package app.media;

import android.util.Log;

public final class Log2 {
    public static void log(String message) {
        Log.d("Ads", message);
    }
}
