/*
 * Recomputes the sticker grid's column count on the edit screen after each global layout pass,
 * from the recycler view's width and the sticker image size. It changes the GridLayoutManager and
 * refreshes the adapter only when the count differs from activity.spanCount.
 */
package app.sticker.ui;

import android.content.res.Resources;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdator.android.stickers.R;
import com.ixdator.android.stickers.StickerPackEditActivity;

import app.media.Checks;
import app.ui.progress.StickerPackEditBinding;

public final class GridSizeUpdater implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final StickerPackEditActivity activity;

    @Override
    public final void onGlobalLayout()
    {
        StickerPackEditActivity activity = this.activity;

        Checks.checkParameterNotNull( activity, "this$0" );

        StickerPackEditBinding binding = activity.binding;
        if( binding == null )
        {
            Checks.throwUninitializedPropertyAccess( "vb" );
            throw null;
        }
        // Each read re-fetches activity.binding and repeats the uninitialised check, so an unset
        // binding throws at the first read.
        Resources resources = binding.recyclerView.getContext().getResources();
        int imageSize = resources.getDimensionPixelSize( R.dimen.sticker_pack_details_image_size );

        binding = activity.binding;
        if( binding == null )
        {
            Checks.throwUninitializedPropertyAccess( "vb" );
            throw null;
        }
        resources = binding.recyclerView.getContext().getResources();
        int imagePadding = resources.getDimensionPixelSize( R.dimen.sticker_pack_details_image_padding );

        binding = activity.binding;
        if( binding == null )
        {
            Checks.throwUninitializedPropertyAccess( "vb" );
            throw null;
        }
        int gridWidth = binding.recyclerView.getWidth();
        binding = activity.binding;
        if( binding == null )
        {
            Checks.throwUninitializedPropertyAccess( "vb" );
            throw null;
        }
        resources = binding.recyclerView.getContext().getResources();
        // Integer division drops the remainder, for example a width of 1080 px with an image size
        // of 200 px gives 5 columns.
        int spanCount = ( gridWidth / resources.getDimensionPixelSize( R.dimen.sticker_pack_details_image_size ) );

        // The comparison matters because notifyDataSetChanged triggers another layout pass and so
        // another call here; with an unchanged count that call does nothing.
        if( activity.spanCount != spanCount )
        {
            GridLayoutManager layoutManager = activity.gridLayoutManager;
            Checks.checkNotNull( layoutManager );
            layoutManager.setSpanCount( spanCount );
            // The new count is stored on the activity so that the next layout pass compares
            // against it.
            activity.spanCount = spanCount;
            RecyclerView.Adapter adapter = activity.adapter;
            // The adapter may not be assigned yet; the span count is still applied to the layout
            // manager.
            if( adapter != null )
            {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public GridSizeUpdater( StickerPackEditActivity activity )
    {
        this.activity = activity;
    }
}
