/*
 * Stand-in for Firebase Analytics' event queue: keeps the names of the logged events in memory, in
 * order, while collection is enabled. Nothing is sent anywhere.
 */
package analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsTracker {
    public final List<String> events = new ArrayList<>();
    public boolean collectionEnabled = true;

    public synchronized void log(AnalyticsEvent event) {
        if (collectionEnabled) {
            events.add(event.name);
            Log.i("Analytics", event.name);
        }
    }
}
