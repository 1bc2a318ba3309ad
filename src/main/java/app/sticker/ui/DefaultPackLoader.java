/*
 * Creates a starter sticker pack and shows it at the top of the pack list. The identifier comes
 * from StickerPackStorage, the name is built from it, and the store link from the app's package
 * name. Three stickers are copied out of raw entries into new sticker files, and a tray image
 * named after the first sticker is copied as well. The pack is then inserted at index 0 of
 * activity.stickerPackList, the cache is preloaded with the whole list, and the list is saved.
 * Finally ShowPackListRunnable is posted to the handler. There is no try/catch here, so any
 * failure propagates out of run.
 */
package app.sticker.ui;

import android.os.Handler;

import com.ixdator.android.stickers.R;
import com.ixdator.android.stickers.StickerContentProvider;
import com.ixdator.android.stickers.StickerPackListActivity;

import com.ixdator.android.stickers.StickerPackStorage;

import java.util.ArrayList;

import app.media.Checks;
import com.ixdator.android.stickers.Sticker;
import com.ixdator.android.stickers.StickerPack;
import kotlin.collections.CollectionsKt;

public final class DefaultPackLoader implements Runnable
{
    public final StickerPackListActivity activity;
    public final Handler handler;

    @Override
    public final void run()
    {
        final StickerPackListActivity activity = this.activity;
        final Handler handler = this.handler;

        Checks.checkParameterNotNull( activity, "this$0" );
        Checks.checkParameterNotNull( handler, "$mainHandler" );

        // Create identifier and name:
        String identifier = StickerPackStorage.newIdentifier( activity );
        // The name reuses the generated identifier, so each default pack gets a distinct name such
        // as "Sticker " followed by that identifier.
        String stickerPackName = "Sticker " + identifier;
        // The remaining five string arguments are empty.
        StickerPack stickerPack = new StickerPack( identifier, stickerPackName, "Original", "", "", "", "", "" );
        // Create default URL
        String packageName = activity.getPackageName();
        // The package name is appended to a store details URL, and that URL becomes the pack's
        // store link.
        packageName = "https://play.google.com/store/apps/details?id=" + packageName;
        stickerPack.androidPlayStoreLink = packageName;

        // Populate default stickers: copy out of resources
        final ArrayList<Integer> layouts = (ArrayList<Integer>) CollectionsKt.arrayListOf( R.raw.si_stickers, R.raw.si_unknown, R.raw.si_unknown );
        // The last two ids in layouts are the same, but each pass asks for a fresh file name, so
        // three separate sticker files are written.
        for( Integer id : layouts )
        {
            String aImageFileName = StickerPackStorage.newStickerFileName( activity );
            Checks.checkExpressionNotNull( id, "id" );
            StickerPackStorage.copyRawResource( activity, id, aImageFileName );
            Sticker sticker = new Sticker( aImageFileName );
            stickerPack.stickers.add( sticker );
        }

        // Populate derived data:
        stickerPack.calculateTotalSize( activity );

        // Tray icon
        Sticker firstSticker = stickerPack.stickers.get( 0 );
        // The loop always adds three stickers, so index 0 exists here.
        Checks.checkExpressionNotNull( firstSticker, "stickerPack.stickers[0]" );
        // The tray file name is derived from the first sticker and stored on the pack before the
        // tray content is copied under that name.
        String fileName = StickerPackStorage.trayImageFileName( firstSticker );
        Checks.checkParameterNotNull( fileName, "<set-?>" );
        stickerPack.trayImageFile = fileName;
        StickerPackStorage.copyRawResource( activity, R.raw.ti_stickers, fileName );

        // Add pack to front of list:
        ArrayList<StickerPack> stickerPackList = activity.stickerPackList;
        if( stickerPackList == null )
        {
            Checks.throwUninitializedPropertyAccess( "stickerPackList" );
            throw null;
        }
        // Inserting at index 0 shifts every existing pack up by one position, and other code
        // addresses packs by position, for example the sticker_pack_list_index extra.
        stickerPackList.add( 0, stickerPack );

        StickerContentProvider.StickerPackCache packCache = StickerContentProvider.packCache;
        stickerPackList = activity.stickerPackList;
        if( stickerPackList == null )
        {
            Checks.throwUninitializedPropertyAccess( "stickerPackList" );
            throw null;
        }
        // The whole list, with the new pack included, is handed to the shared cache before saving.
        packCache.preloadAllPacks( stickerPackList );

        // Save sticker pack list:
        stickerPackList = activity.stickerPackList;
        if( stickerPackList == null )
        {
            Checks.throwUninitializedPropertyAccess( "stickerPackList" );
            throw null;
        }
        StickerPackStorage.saveStickerPacks( activity, stickerPackList );

        // The list UI is updated by ShowPackListRunnable on the handler's thread, and it in turn
        // schedules re-enabling the add button.
        handler.post( new ShowPackListRunnable( activity, handler ) );
    }

    public DefaultPackLoader( StickerPackListActivity activity, Handler handler )
    {
        this.activity = activity;
        this.handler = handler;
    }
}
