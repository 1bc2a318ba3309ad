/*
 * Stand-in for the Firebase Analytics entry point (not served by Maven Central): getInstance()
 * gives the one instance, whose tracker is the event queue that the app logs into.
 */
package analytics;

public final class AnalyticsProvider {
    private static final AnalyticsProvider instance = new AnalyticsProvider();

    public final AnalyticsTracker tracker = new AnalyticsTracker();

    public static AnalyticsProvider getInstance() {
        return instance;
    }
}
