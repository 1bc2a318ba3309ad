package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import x3.m2_2;
import x3.z1_2;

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
        // Cancelling resets the rating event count to 0. apply() updates memory at once and writes
        // to disk later.
        editor.putInt("KEY_OF_RATING_EVENT_COUNT", 0);
        editor.apply();

        // Logging failures are swallowed after the preference is already saved.
        try {
            m2_2 analytics = k4.a_2.a().a;
            analytics.b( new z1_2( analytics, null, "rating_btn_cancel", null, false ) );
        } catch (Throwable e) {
            // NO-OP
        }
    }
}
