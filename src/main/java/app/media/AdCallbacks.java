/*
 * Sends analytics events and caught errors to their services and opens the app's web pages in an
 * outside viewer. Each path catches its own failures, so callers never get an exception from
 * logging or from a device with no app to open a link.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixdator.android.stickers.R;

import app.ads.ErrorReporter;

import analytics.AnalyticsEvent;
import analytics.AnalyticsProvider;
import analytics.AnalyticsTracker;

/**
 * Analytics logging and the app's web pages.
 */
public final class AdCallbacks {
    private AdCallbacks() {
    }

    public static void logEvent(String name) {
        // Any failure while getting the tracker or logging the event is dropped, so logging never
        // interrupts the caller.
        try {
            AnalyticsTracker analytics = AnalyticsProvider.getInstance().tracker;
            analytics.log(new AnalyticsEvent(analytics, null, name, null, false));
        } catch (Throwable ignored) {
        }
    }

    public static void logInfo(String name) {
        logEvent(name);
    }

    public static void logError(Throwable t, String tag) {
        ErrorReporter.report(t, tag);
    }

    public static void openPrivacyPolicy(Activity activity) {
        openUrl(activity, activity.getString(R.string.pls_privacy_policy_url));
    }

    /**
     * The support page, for the "list" or "edit" screen.
     */
    public static void openHelp(Activity activity, String screen) {
        // For screen "list" the page URL gains screen=list; Uri.Builder encodes the value and adds
        // it whether or not the URL already has a query.
        openUrl(activity, Uri.parse(activity.getString(R.string.help_page_url)).buildUpon()
                .appendQueryParameter("screen", screen).build().toString());
    }

    private static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Throwable t) {
            ErrorReporter.report(t, "open_url");
        }
    }
}
