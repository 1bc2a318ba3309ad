/*
 * Receives the result of an activity launched from the pack list and calls loadAdAndReportCrash
 * only when that result is RESULT_OK.
 */
package app.sticker.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ixdator.android.stickers.StickerPackListActivity;

import java.util.Objects;

import app.media.Checks;

public final class PackListResultCallback implements ActivityResultCallback<ActivityResult>
{
    public final StickerPackListActivity activity;

    @Override
    public final void onActivityResult( final ActivityResult result )
    {
        final StickerPackListActivity activity = this.activity;

        Checks.checkParameterNotNull( activity, "this$0" );

        Objects.toString( result );

        // A null result or any other code, including RESULT_CANCELED, is ignored.
        final boolean resultOk = ( ( result != null ) && ( result.getResultCode() == Activity.RESULT_OK ) );
        if( resultOk )
        {
            activity.loadAdAndReportCrash();
        }
    }

    public PackListResultCallback( StickerPackListActivity activity )
    {
        this.activity = activity;
    }
}
