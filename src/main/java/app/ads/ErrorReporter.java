package app.ads;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Sends a caught error, with the tag of the place it was caught, to crash reporting.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable t, String tag) {
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log(tag);
            crashlytics.recordException(t);
        } catch (Throwable ignored) {
        }
    }
}
