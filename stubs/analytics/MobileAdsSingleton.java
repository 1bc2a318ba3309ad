/*
 * Stand-in for the Google Mobile Ads internal singleton: get() gives the slot of its current
 * config (empty here).
 */
package analytics;

import java.util.concurrent.atomic.AtomicReference;

public final class MobileAdsSingleton {
    public static final MobileAdsSingleton instance = new MobileAdsSingleton();

    private final AtomicReference<Object> config = new AtomicReference<>();

    public AtomicReference<Object> get() {
        return config;
    }
}
