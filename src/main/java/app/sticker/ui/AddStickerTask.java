/*
 * Adds the image currently cropped in the load screen as a new sticker to the pack at
 * activity.packListIndex. The pack is looked up in the shared StickerContentProvider cache, and
 * the bitmap is rendered from the binding's image view and saved as a sticker file. The sticker is
 * then appended, the pack's size recomputed and its files preloaded, and the whole pack list
 * written back through StickerPackStorage. On success a rating event counter in default shared
 * preferences is incremented and ActivityFinishRunnable is posted to mainHandler. Any Throwable
 * instead is reported, sets the rating-denied flag and posts ErrorRunnable with code 2.
 */
package app.sticker.ui;

import com.ixdator.android.stickers.StickerPack;

import com.ixdator.android.stickers.Sticker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;

import com.ixdator.android.plslibrary.PLsApplication;
import com.ixdator.android.stickers.LoadActivity;
import com.ixdator.android.stickers.StickerContentProvider;

import com.ixdator.android.stickers.StickerPackStorage;

import java.util.ArrayList;

import app.ads.ErrorReporter;
import app.media.Checks;
import app.ui.progress.ActivityLoadBinding;
import common.ErrorRunnable;
import kotlin.collections.CollectionsKt;
import androidx.preference.PreferenceManager;

public final class AddStickerTask implements Runnable
{
    public final LoadActivity activity;
    public final Handler mainHandler;

    @Override
    public final void run()
    {
        LoadActivity activity = this.activity;
        Handler mainHandler = this.mainHandler;

        Checks.checkParameterNotNull( activity, "this$0" );
        Checks.checkParameterNotNull( mainHandler, "$mainHandler" );

        try {
            StickerContentProvider.StickerPackCache packCache = StickerContentProvider.packCache;
            // getOrNull yields null instead of throwing when packListIndex is outside the list
            // (for example index 3 in a list of 3), and the null check below turns that into the
            // error branch.
            StickerPack stickerPack = CollectionsKt.getOrNull( packCache.getStickerPacks( activity ), activity.packListIndex );
            if( stickerPack == null )
            {
                throw new RuntimeException( "StickerPack  is null" );
            }

            // Create Sticker object.
            ActivityLoadBinding binding = activity.binding;
            // If the view binding is unset, Checks is asked to raise an uninitialised-property
            // error. The throw null after it ends the path either way, since throwing null raises
            // a NullPointerException, and the catch block then runs.
            if( binding == null )
            {
                Checks.throwUninitializedPropertyAccess( "vb" );
                throw null;
            }
            // A null crop result has no image to save, so it is sent to the error branch like
            // every other failure in this block.
            Bitmap bitmap = binding.imageView.renderCrop();
            if( bitmap == null )
            {
                throw new RuntimeException( "bitmap  is null" );
            }
            // saveSticker writes the bitmap through the activity and returns the Sticker
            // describing it; null means no sticker was produced.
            Sticker sticker = StickerPackStorage.saveSticker( activity, bitmap );
            if( sticker == null )
            {
                throw new RuntimeException( "Sticker is null" );
            }

            // Update sticker in the pack, update cached list.
            stickerPack.stickers.add( sticker );
            // The total size is recomputed after the add so that it includes the new sticker's
            // file.
            stickerPack.calculateTotalSize( activity );
            packCache.preloadPackFiles( stickerPack );

            // Save sticker list.
            ArrayList<StickerPack> stickerPackList = packCache.getStickerPacks( activity );
            // The list fetched again from the cache is persisted in full, not only the changed
            // pack.
            StickerPackStorage.saveStickerPacks( activity, stickerPackList );

            // Increment rating event count
            {
                Context context = PLsApplication.appContext;
                Checks.checkNotNull( context );
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
                // The counter defaults to 0, so the first successful add stores 1 and the tenth
                // stores 10.
                int ratingCount = prefs.getInt( "KEY_OF_RATING_EVENT_COUNT", 0 );
                ratingCount++;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt( "KEY_OF_RATING_EVENT_COUNT", ratingCount );
                editor.apply();
            }
            // Finishing is posted only after the list has been saved and the counter updated.
            mainHandler.post( new ActivityFinishRunnable( activity, 0 ) );
        }
        catch( Throwable th ) {
            // Throwable also catches Errors, so any failure above, including the explicit
            // RuntimeExceptions, ends here with the tag add_sticker.
            ErrorReporter.report( th, "add_sticker" );
            {
                Context context = PLsApplication.appContext;
                Checks.checkNotNull( context );
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
                SharedPreferences.Editor editor = prefs.edit();
                // Marks rating as denied after a failed add, and apply() writes the flag without
                // blocking this thread.
                editor.putBoolean( "KEY_OF_RATING_IS_DENIED", true );
                editor.apply();
            }
            // The result goes back through mainHandler so ErrorRunnable runs where mainHandler's
            // looper runs, not in this task.
            mainHandler.post( new ErrorRunnable( activity, 2 ) );
        }
    }

    public AddStickerTask( LoadActivity activity, Handler mainHandler )
    {
        this.activity = activity;
        this.mainHandler = mainHandler;
    }
}
