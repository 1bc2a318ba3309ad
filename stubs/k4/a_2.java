/*
 * Stand-in for the Firebase Analytics entry point (not served by Maven Central): a() gives the one
 * instance, whose field a is the event queue that the app logs into.
 */
package k4;

import x3.m2_2;

public final class a_2 {
    private static final a_2 instance = new a_2();

    public final m2_2 a = new m2_2();

    public static a_2 a() {
        return instance;
    }
}
