/*
 * Stand-in for one Firebase Analytics event: its name; the other arguments are kept as given.
 */
package x3;

public final class z1_2 {
    public final m2_2 queue;
    public final String origin;
    public final String name;
    public final Object params;
    public final boolean fromApp;

    public z1_2(m2_2 queue, String origin, String name, Object params, boolean fromApp) {
        this.queue = queue;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.fromApp = fromApp;
    }
}
