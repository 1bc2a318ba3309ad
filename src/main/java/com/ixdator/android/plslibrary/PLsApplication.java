package com.ixdator.android.plslibrary;

import android.app.Application;
import android.content.Context;

/**
 * The manifest's Application; keeps the application context for code that has no other.
 */
public class PLsApplication extends Application {
    public static final Companion Companion = new Companion();

    public static Context appContext;

    public static final class Companion {
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
