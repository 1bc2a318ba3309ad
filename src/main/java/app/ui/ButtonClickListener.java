/*
 * Handles a dialog button press in one of two ways, chosen by the kind given at construction. With
 * kind 0 the target is a preferences editor: the rating event count is reset to zero and applied,
 * and a later-button analytics event is logged. Any other kind treats the target as the sticker
 * pack edit screen and opens its help page.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.ixdator.android.stickers.StickerPackEditActivity;

import app.media.AdCallbacks;

import analytics.AnalyticsEvent;
import analytics.AnalyticsProvider;
import analytics.AnalyticsTracker;

/**
 * Dialog button listener;
 * kind 0: rating dialog "later" button, resets the rating event count and logs the event;
 * otherwise: sticker pack edit button.
 */
public final class ButtonClickListener implements DialogInterface.OnClickListener {

    public final Object target;

    public final int kind;

    public ButtonClickListener(final Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch ( kind ) {
            case 0:
                // The cast throws ClassCastException unless the target is an editor, so kind 0
                // must be paired with a SharedPreferences.Editor.
                SharedPreferences.Editor editor = ( SharedPreferences.Editor ) target;
                editor.putInt("KEY_OF_RATING_EVENT_COUNT", 0);
                editor.apply();

                // Analytics errors are swallowed, so the reset above stands and the click handler
                // does not throw.
                try {
                    AnalyticsTracker analytics = AnalyticsProvider.getInstance().tracker;
                    analytics.log( new AnalyticsEvent( analytics, null, "rating_btn_later", null, false ) );
                } catch (Throwable e) {
                    // NO-OP
                }
                break;

            default:
                // Any kind other than 0 lands here, for example 1 or -1, so the target must then
                // be the edit activity.
                StickerPackEditActivity activity = ( StickerPackEditActivity ) target;
                AdCallbacks.openHelp( activity, "edit" );
        }
    }
}
