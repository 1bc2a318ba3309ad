/*
 * After each layout of the pack list, works out how many preview images fit in the first visible
 * row and passes that count to the adapter. The count is clamped to the range 1 to 5, and the
 * adapter is refreshed only when it changes.
 */
package app.sticker.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdator.android.stickers.R;
import com.ixdator.android.stickers.StickerPackListActivity;

import app.media.Checks;

public final class PackListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final StickerPackListActivity activity;

    @Override
    public final void onGlobalLayout()
    {
        StickerPackListActivity activity = this.activity;

        Checks.checkParameterNotNull( activity, "this$0" );

        int imageSize = activity.getResources().getDimensionPixelSize( R.dimen.sticker_pack_list_item_preview_image_size );
        int firstVisiblePosition = 0;
        LinearLayoutManager layoutManager = activity.layoutManager;
        Checks.checkNotNull( layoutManager );
        // With no visible item, findFirstVisibleItemPosition gives NO_POSITION and no view is
        // found, so the position stays NO_POSITION.
        View visibleView = layoutManager.findViewByPosition( layoutManager.findFirstVisibleItemPosition() );
        if( visibleView == null )
        {
            firstVisiblePosition = RecyclerView.NO_POSITION;
        }
        else
        {
            firstVisiblePosition = layoutManager.getPosition( visibleView );
        }
        RecyclerView recyclerView = activity.recyclerView;
        Checks.checkNotNull( recyclerView );
        PackViewHolder viewHolder = (PackViewHolder) recyclerView.findViewHolderForAdapterPosition( firstVisiblePosition );
        // The update runs only when a holder comes back for that position, so a layout with no
        // visible row leaves imageCount unchanged.
        if( viewHolder != null )
        {
            int imageListMeasuredWidth = viewHolder.imageListView.getMeasuredWidth();
            // Integer division of the preview row width by the image size, never below 1. For
            // example 700 px with 160 px images gives 4, 100 px gives 1, and 1200 px gives 7,
            // which the next line caps at 5.
            int imageCount = Math.max( imageListMeasuredWidth / imageSize, 1 );
            imageCount = Math.min( 5, imageCount );
            PackActionsHost adapter = activity.adapter;
            Checks.checkNotNull( adapter );
            // Changing only on a difference matters because notifyDataSetChanged triggers another
            // layout and so another call here.
            if( adapter.imageCount != imageCount )
            {
                adapter.imageCount = imageCount;
                adapter.notifyDataSetChanged();
            }
        }
    }

    public PackListLayoutListener( StickerPackListActivity activity )
    {
        this.activity = activity;
    }
}
