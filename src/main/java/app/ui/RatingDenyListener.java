/*
 * On the rating dialog's "no" button, stores a denied flag through the supplied editor, applies
 * it, and logs a no-button analytics event, swallowing any analytics error.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import analytics.AnalyticsEvent;
import analytics.AnalyticsProvider;
import analytics.AnalyticsTracker;

/**
 * Rating dialog "no" button listener;
 * marks the rating as denied and logs the event.
 */
public final class RatingDenyListener implements DialogInterface.OnClickListener {

    public final SharedPreferences.Editor editor;

    public RatingDenyListener(final SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The later and cancel listeners only reset the event count; this one sets a separate
        // denied flag instead.
        editor.putBoolean("KEY_OF_RATING_IS_DENIED", true);
        editor.apply();

        try {
            AnalyticsTracker analytics = AnalyticsProvider.getInstance().tracker;
            analytics.log( new AnalyticsEvent( analytics, null, "rating_btn_no", null, false ) );
        } catch (Throwable e) {
            // NO-OP
        }
    }
}
