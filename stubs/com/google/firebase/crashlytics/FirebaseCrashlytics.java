/*
 * Stand-in for Firebase Crashlytics (not served by Maven Central): keeps the reported log lines and
 * exceptions in memory for this process. Nothing is sent anywhere and no crash record outlives the
 * process, so there is never a crash on a previous execution to report.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public final List<String> logs = new ArrayList<>();
    public final List<Throwable> exceptions = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public synchronized void log(String message) {
        logs.add(message);
    }

    public synchronized void recordException(Throwable throwable) {
        exceptions.add(throwable);
    }

    public boolean didCrashOnPreviousExecution() {
        return false;
    }
}
