/*
 * When the rating dialog is cancelled, resets the stored rating event count to zero through the
 * supplied editor, applies it, and logs a cancel analytics event, swallowing any analytics error.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import analytics.AnalyticsEvent;
import analytics.AnalyticsProvider;
import analytics.AnalyticsTracker;

/**
 * Rating dialog cancel listener;
 * resets the rating event count and logs the cancel event.
 */
public final class RatingCancelListener implements DialogInterface.OnCancelListener {
    public final SharedPreferences.Editor editor;

    public RatingCancelListener(final SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onCancel(DialogInterface di) {
        editor.putInt("KEY_OF_RATING_EVENT_COUNT", 0);
        editor.apply();

        // Logging comes after apply, so the reset is already written even if logging throws.
        try {
            AnalyticsTracker analytics = AnalyticsProvider.getInstance().tracker;
            analytics.log( new AnalyticsEvent( analytics, null, "rating_btn_cancel", null, false ) );
        } catch (Throwable e) {
            // NO-OP
        }
    }
}
