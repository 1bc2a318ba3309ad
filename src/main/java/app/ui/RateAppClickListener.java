/*
 * Dialog button handler for rating the app now. It first marks rating as done in the supplied
 * preferences editor, then opens the app's Play Store listing and logs a rating_btn_now analytics
 * event. Each of the last two steps sits in its own try, so a failure in one neither stops the
 * other nor undoes the stored flag.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import analytics.AnalyticsEvent;
import analytics.AnalyticsProvider;
import analytics.AnalyticsTracker;

public final class RateAppClickListener implements DialogInterface.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final androidx.appcompat.app.AppCompatActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = this.editor;
        Context context = this.activity;
        editor.putBoolean("KEY_OF_RATING_IS_DONE", true);
        editor.apply();
        String packageName = context.getPackageName();
        try {
            // Store listing with the package name passed as referrer source
            String listingUrl = "https://play.google.com/store/apps/details?id=" + packageName;
            String referrerUrl = listingUrl + "&referrer=";
            // utm_source%3D is an encoded "utm_source=", so for a package a.b the URI ends in
            // &referrer=utm_source%3Da.b.
            Uri uri = Uri.parse(referrerUrl + "utm_source%3D" + context.getPackageName());
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
        try {
            AnalyticsTracker tracker = AnalyticsProvider.getInstance().tracker;
            // The event passes the tracker itself plus a name, with null and false for the
            // remaining arguments.
            tracker.log(new AnalyticsEvent(tracker, null, "rating_btn_now", null, false));
        } catch (Throwable ignored) {
        }
    }

    public RateAppClickListener(SharedPreferences.Editor editor, androidx.appcompat.app.AppCompatActivity activity) {
        this.editor = editor;
        this.activity = activity;
    }

}
