package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import status.RegionStatus;

import analytics.AnalyticsProvider;

/**
 * The user's consent choices, kept in the "consent" preferences as status names (see
 * RegionStatus): region_status, admob_status and analytics_status.
 */
public final class ConsentSettings {
    public static final ConsentSettings INSTANCE = new ConsentSettings();

    private static Context context;
    private static SharedPreferences prefs;

    public static void initialize(Context appContext) {
        context = appContext;
        refresh();
    }

    /**
     * Throws while initialize has not run.
     */
    public static void refresh() {
        prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    private static int read(String key) {
        if (prefs == null) {
            return 1;
        }
        try {
            return RegionStatus.parse(prefs.getString(key, "Unknown"));
        } catch (Throwable ignored) {
            return 1;
        }
    }

    public static int regionStatus() {
        return read("region_status");
    }

    public static int consentStatus() {
        return read("admob_status");
    }

    public static int analyticsStatus() {
        return read("analytics_status");
    }

    public static String summary() {
        return regionStatus() + "" + consentStatus() + analyticsStatus();
    }

    /**
     * Outside the EEA nothing is asked; elsewhere, until both the ad and the analytics choice are
     * made.
     */
    public static boolean needsConsent() {
        return regionStatus() != 2 && (consentStatus() == 1 || analyticsStatus() == 1);
    }

    public SharedPreferences.Editor getEditor() {
        return prefs.edit();
    }

    public void setAdStatus(int status) {
        getEditor().putString("admob_status", RegionStatus.nameOf(status)).apply();
    }

    public void setAnalyticsStatus(int status) {
        getEditor().putString("analytics_status", RegionStatus.nameOf(status)).apply();
    }

    /**
     * Analytics collects unless the user denied it.
     */
    public void applyConsent() {
        AnalyticsProvider.getInstance().tracker.collectionEnabled = analyticsStatus() != 3;
    }
}
