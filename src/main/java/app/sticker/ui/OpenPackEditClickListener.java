/*
 * Opens StickerPackEditActivity for the list row whose adapter position was captured when the
 * listener was created.
 */
package app.sticker.ui;

import android.content.Intent;
import android.view.View;

import com.ixdator.android.stickers.R;
import com.ixdator.android.stickers.StickerPackEditActivity;
import com.ixdator.android.stickers.StickerPackListActivity;

import app.media.Checks;

public final class OpenPackEditClickListener implements View.OnClickListener
{
    public final PackActionsHost adapter;
    /**
     * The position is fixed at construction, so it refers to the row index at binding time even if
     * the list shifts later.
     */
    public final int position;

    @Override
    public final void onClick( View it )
    {
        PackActionsHost adapter = this.adapter;
        int position = this.position;

        Checks.checkParameterNotNull( adapter, "this$0" );

        StickerPackListActivity activity = adapter.activity;
        Checks.checkParameterNotNull( activity, "activity" );
        Intent intent = new Intent( activity, StickerPackEditActivity.class );
        // The row index travels as the sticker_pack_list_index extra, so it must match the index
        // of the pack in the list the edit screen reads.
        intent.putExtra( "sticker_pack_list_index", position );
        activity.startActivity( intent );
        // overridePendingTransition applies to the transition just requested, so it is called
        // right after startActivity to slide the new screen in from the right.
        activity.overridePendingTransition( R.anim.pls_slide_in_right, R.anim.pls_slide_out_left );
    }

    public OpenPackEditClickListener( PackActionsHost adapter, int position )
    {
        this.adapter = adapter;
        this.position = position;
    }
}
