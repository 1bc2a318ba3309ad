/*
 * Stand-in for one Firebase Analytics event: its name; the other arguments are kept as given.
 */
package analytics;

public final class AnalyticsEvent {
    public final AnalyticsTracker tracker;
    public final String origin;
    public final String name;
    public final Object params;
    public final boolean fromApp;

    public AnalyticsEvent(AnalyticsTracker tracker, String origin, String name, Object params, boolean fromApp) {
        this.tracker = tracker;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.fromApp = fromApp;
    }
}
