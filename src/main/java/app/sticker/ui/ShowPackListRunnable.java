/*
 * Finishes a pack load on the main handler's thread. DefaultPackLoader posts it once the new pack
 * is saved, and it in turn posts EnableButtonRunnable.
 */
package app.sticker.ui;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdator.android.stickers.StickerPackListActivity;

import java.util.ArrayList;

import app.media.Checks;
import com.ixdator.android.stickers.StickerPack;
import app.ui.progress.ProgressBinding;

/**
 * Runs on the main handler after packs are loaded. It attaches a new adapter for stickerPackList,
 * schedules addStickerPackButton to be re-enabled, and hides the progress bar.
 */
public final class ShowPackListRunnable implements Runnable
{
    public final Handler handler;
    public final StickerPackListActivity activity;

    public ShowPackListRunnable( StickerPackListActivity activity, Handler handler )
    {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run()
    {
        StickerPackListActivity activity = this.activity;
        Handler handler = this.handler;

        Checks.checkParameterNotNull( activity, "this$0" );
        Checks.checkParameterNotNull( handler, "$mainHandler" );

        // stickerPackList must be assigned before this runs; otherwise the uninitialised-property
        // path throws before any UI changes.
        ArrayList<StickerPack> stickerPackList = activity.stickerPackList;
        if( stickerPackList == null )
        {
            Checks.throwUninitializedPropertyAccess( "stickerPackList" );
            throw null;
        }
        // Each run builds a new adapter over the activity's current list and its
        // itemClickListener, and replaces any previous adapter.
        activity.adapter = new PackActionsHost( activity, stickerPackList, activity.itemClickListener );
        RecyclerView recyclerView = activity.recyclerView;
        Checks.checkNotNull( recyclerView );
        recyclerView.setAdapter( activity.adapter );

        // Re-enable the button after a delay.
        handler.postDelayed( new EnableButtonRunnable( activity ), 1000L );

        ProgressBinding binding = activity.viewBinding;
        if( binding == null )
        {
            Checks.throwUninitializedPropertyAccess( "vb" );
            throw null;
        }
        View progressBar = binding.progressBar;
        Checks.checkExpressionNotNull( progressBar, "vb.progressBar" );
        // GONE removes the progress bar from layout, not just from view, once the list is
        // attached.
        progressBar.setVisibility( View.GONE );
    }
}
