/*
 * Exercises StickerPackEditActivity on a pack made by pressing the add button on
 * StickerPackListActivity, covering the header and grid, deleting and reordering stickers,
 * renewing the identifier of a pack that the com.whatsapp package reports as added, deleting the
 * whole pack, and the menu. reset clears the static pack cache, SecurityUtils.initialized and
 * WhatsAppStandIn.addedPacks before each test because static state outlives a test. Background
 * work is awaited with await, which keeps running the main looper so results posted back to the UI
 * land. The other helpers open the activity at list index 0, take and press the latest dialog, and
 * lay out the grid so its cells can be clicked.
 */
package com.ixdator.android.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.SecurityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import whatsapp.WhatsAppStandIn;

@RunWith(RobolectricTestRunner.class)
public class StickerPackEditActivityTest {
    /**
     * Static so the static helpers can reach it; reset assigns it again before each test because
     * each test gets a fresh application.
     */
    static Application app;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        StickerContentProvider.cachedStickerPacks = null;
        SecurityUtils.initialized = false;
        WhatsAppStandIn.addedPacks.clear();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
     * round so posted callbacks run, then fails with "timed out" if the condition is still false.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The pack "+" on the list makes (3 stickers), with extra stickers written by the app's storage. */
    static StickerPack plusPack(int extra) throws InterruptedException {
        StickerPackListActivity list = Robolectric.buildActivity(StickerPackListActivity.class).setup().get();
        // The click adds the pack in the background, so the list is empty at first.
        list.viewBinding.addStickerPackButton.performClick();
        ArrayList<StickerPack> packs = StickerContentProvider.packCache.getStickerPacks(app);
        // Relies on getStickerPacks handing back the same list object that the add fills in.
        await(() -> !packs.isEmpty());
        StickerPack pack = packs.get(0);
        // Each extra sticker is a 512 by 512 bitmap saved through saveSticker, so plusPack(1)
        // gives four stickers, one more than the three a new pack has.
        for (int i = 0; i < extra; i++) {
            pack.stickers.add(StickerPackStorage.saveSticker(app, Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)));
        }
        // The new files are registered with the pack and the changed list saved, so
        // loadStickerPacks later sees the same stickers as the in-memory pack.
        StickerPackStorage.registerPackFiles(app, pack);
        StickerPackStorage.saveStickerPacks(app, packs);
        return pack;
    }

    /**
     * The index extra picks the pack from the saved list; idling after setup lets UI work posted
     * during startup finish before assertions.
     */
    static StickerPackEditActivity open(int index) {
        Intent intent = new Intent(app, StickerPackEditActivity.class).putExtra("sticker_pack_list_index", index);
        StickerPackEditActivity activity = Robolectric.buildActivity(StickerPackEditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Assumes the latest dialog shown is an AlertDialog; any other kind fails the cast.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idling after the click runs the work the button posts, such as starting a background job or
     * an activity.
     */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * A RecyclerView makes no view holders until measured and laid out, so the grid is sized to an
     * exact 400 by 400 first; a position outside that area has no holder and the lookup fails.
     */
    static View cell(StickerPackEditActivity activity, int position) {
        RecyclerView view = activity.binding.recyclerView;
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 400, 400);
        return view.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.stickerImageView);
    }

    static List<String> files(StickerPack pack) {
        List<String> files = new ArrayList<>();
        for (Sticker sticker : pack.stickers) {
            files.add(sticker.imageFile);
        }
        return files;
    }

    /** WhatsApp (its stand-in) is installed and has the pack; gives the pack's identifier. */
    static String whatsAppHas(StickerPack pack) {
        // Installs an enabled com.whatsapp package so the activity treats it as present.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The whitelist-check provider answers from addedPacks, which is filled on the next line.
        Robolectric.setupContentProvider(WhatsAppStandIn.WhitelistProvider.class, "com.whatsapp.provider.sticker_whitelist_check");
        // Entries are the provider authority, a slash and the pack identifier, so the check
        // matches only the pack's current identifier.
        WhatsAppStandIn.addedPacks.add("com.ixdator.android.stickers.stickercontentprovider/" + pack.identifier);
        return pack.identifier;
    }

    @Test
    public void showsThePack() throws Exception {
        StickerPack pack = plusPack(0);
        Uri tray = Uri.parse("content://com.ixdator.android.stickers.stickercontentprovider/stickers_asset/"
                + pack.identifier + "/" + pack.trayImageFile);
        Bitmap icon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        // Putting a bitmap in the cache under the tray URI lets the view show that exact object
        // without decoding, which assertSame then checks.
        StickerImageView.bitmapCache.put(tray, icon);
        StickerPackEditActivity activity = open(0);
        assertSame(icon, ((BitmapDrawable) activity.binding.trayIconImageView.getDrawable()).getBitmap());
        assertEquals(pack.name, activity.binding.packNameTextView.getText().toString());
        // A pack made with the add button has "Original" as publisher, and plusPack(0) leaves it
        // its three stickers.
        assertEquals("Original", activity.binding.publisherTextView.getText().toString());
        assertEquals(Formatter.formatShortFileSize(app, pack.totalSize), activity.binding.packSizeTextView.getText().toString());
        assertEquals(3, activity.adapter.getItemCount());

        RecyclerView grid = activity.binding.recyclerView;
        int cell = app.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size);
        // A width of three and a half cells gives a span of 3, rounded down, and seven cells give
        // 7; dispatchOnGlobalLayout triggers the activity's recount.
        grid.layout(0, 0, cell * 3 + cell / 2, 100);
        grid.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(3, activity.gridLayoutManager.getSpanCount());
        grid.layout(0, 0, cell * 7, 100);
        grid.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(7, activity.gridLayoutManager.getSpanCount());

        // A bad index finishes in onCreate, where Android runs no further lifecycle step.
        Intent bad = new Intent(app, StickerPackEditActivity.class).putExtra("sticker_pack_list_index", 1);
        // The saved list holds only index 0, so index 1 is out of range.
        assertTrue(Robolectric.buildActivity(StickerPackEditActivity.class, bad).create().get().isFinishing());
    }

    /** The host's default graphics decode no content URI; this gives each decode a new bitmap. */
    @Implements(ImageDecoder.class)
    public static class DecodingImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static Bitmap decodeBitmap(ImageDecoder.Source source) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
    }

    @Test
    @Config(shadows = DecodingImageDecoder.class)
    public void aLateDecodeLeavesTheNewerImage() throws Exception {
        StickerPack pack = plusPack(0);
        StickerImageView view = open(0).binding.trayIconImageView;
        String base = "content://com.ixdator.android.stickers.stickercontentprovider/stickers_asset/" + pack.identifier + "/";
        Uri first = Uri.parse(base + pack.stickers.get(0).imageFile);
        Uri second = Uri.parse(base + pack.stickers.get(1).imageFile);
        Bitmap shown = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // After the eviction the first URI must be decoded on the worker thread, while the second
        // is a cache hit shown at once.
        StickerImageView.bitmapCache.evictAll();
        StickerImageView.bitmapCache.put(second, shown);
        view.setImageURI(first);
        view.setImageURI(second);
        // The worker runs the first decode only now, after the second URI was set, and the main
        // looper then delivers its late result.
        shadowOf(StickerImageView.workerHandler.getLooper()).idle();
        ShadowLooper.idleMainLooper();
        // The late decode still reaches the cache, but the view keeps the newer URI's bitmap.
        assertNotNull(StickerImageView.bitmapCache.get(first));
        assertSame(shown, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void deletesAStickerOnlyWhileThePackHasFour() throws Exception {
        // Four stickers, so one may be deleted.
        StickerPack pack = plusPack(1);
        StickerPackEditActivity activity = open(0);
        Sticker first = pack.stickers.get(0);
        cell(activity, 0).performClick();
        AlertDialog ask = dialog();
        assertEquals(app.getString(R.string.delete_sticker_dialog_message), message(ask));
        press(ask, DialogInterface.BUTTON_POSITIVE);
        // The progress bar going back to GONE marks the background delete as finished.
        await(() -> activity.binding.progressBar.getVisibility() == View.GONE);

        assertEquals(3, activity.adapter.getItemCount());
        assertFalse(pack.stickers.contains(first));
        // The sticker is gone from the pack, its file from disk and its entry from saved storage,
        // and the size label is recomputed.
        assertFalse(new File(app.getFilesDir(), first.imageFile).exists());
        assertEquals(files(pack), files(StickerPackStorage.loadStickerPacks(app).get(0)));
        assertEquals(Formatter.formatShortFileSize(app, pack.totalSize), activity.binding.packSizeTextView.getText().toString());

        // With three stickers left, a click shows the error message instead and removes nothing.
        cell(activity, 0).performClick();
        assertEquals(app.getString(R.string.delete_sticker_error_dialog_message), message(dialog()));
        assertEquals(3, pack.stickers.size());
    }

    @Test
    public void longPressMovesAStickerOneStepEarlier() throws Exception {
        StickerPack pack = plusPack(1);
        String id = pack.identifier;
        List<String> before = files(pack);
        StickerPackEditActivity activity = open(0);

        // A long press swaps a sticker with the one before it, so [a, b, c, d] becomes [a, c, b,
        // d] when position 2 is pressed.
        cell(activity, 2).performLongClick();
        // addStickerButton is enabled again once the move has finished.
        await(() -> activity.binding.addStickerButton.isEnabled());
        assertEquals(Arrays.asList(before.get(0), before.get(2), before.get(1), before.get(3)), files(pack));

        // At position 0 the swap wraps to the last position, so [a, c, b, d] becomes [d, c, b, a].
        cell(activity, 0).performLongClick();
        await(() -> activity.binding.addStickerButton.isEnabled());
        assertEquals(Arrays.asList(before.get(3), before.get(2), before.get(1), before.get(0)), files(pack));
        assertEquals(files(pack), files(StickerPackStorage.loadStickerPacks(app).get(0)));
        // With no report that the pack was added, a reorder keeps the identifier.
        assertEquals(id, pack.identifier);
    }

    @Test
    public void aChangedPackThatWhatsAppHasIsRenewed() throws Exception {
        StickerPack pack = plusPack(1);
        String old = whatsAppHas(pack);
        StickerPackEditActivity activity = open(0);

        // Once the pack is reported as added, any change gives it a new identifier, renames it
        // "Sticker " plus that identifier, saves it, and asks whether to update.
        cell(activity, 1).performLongClick();
        await(() -> activity.binding.addStickerButton.isEnabled());
        assertNotEquals(old, pack.identifier);
        assertEquals("Sticker " + pack.identifier, activity.binding.packNameTextView.getText().toString());
        assertEquals(pack.identifier, StickerPackStorage.loadStickerPacks(app).get(0).identifier);
        AlertDialog update = dialog();
        assertEquals(app.getString(R.string.update_dialog_message), message(update));

        // Confirming starts the ENABLE_STICKER_PACK intent carrying the new identifier.
        press(update, DialogInterface.BUTTON_POSITIVE);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals(pack.identifier, add.getStringExtra("sticker_pack_id"));

        // The new identifier is reported as added too, so deleting a sticker renews it once more.
        String second = whatsAppHas(pack);
        cell(activity, 0).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        await(() -> activity.binding.progressBar.getVisibility() == View.GONE);
        assertNotEquals(second, pack.identifier);
        assertEquals("Sticker " + pack.identifier, activity.binding.packNameTextView.getText().toString());
    }

    @Test
    public void longPressOnDeleteRemovesThePackAndItsFiles() throws Exception {
        StickerPack pack = plusPack(0);
        List<String> names = files(pack);
        // The tray file must be removed along with the sticker files.
        names.add(pack.trayImageFile);
        StickerPackEditActivity activity = open(0);

        // A plain click only shows a toast; the long click is handled and asks for confirmation.
        activity.binding.deleteButton.performClick();
        assertEquals(app.getString(R.string.toast_long_tap_to_delete), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.binding.deleteButton.performLongClick());
        AlertDialog ask = dialog();
        assertEquals(app.getString(R.string.delete_dialog_message), message(ask));
        press(ask, DialogInterface.BUTTON_POSITIVE);
        // The activity finishes once the pack and its files are gone, after which the cache, saved
        // storage and each file are checked.
        await(activity::isFinishing);

        assertTrue(StickerContentProvider.packCache.getStickerPacks(app).isEmpty());
        assertTrue(StickerPackStorage.loadStickerPacks(app).isEmpty());
        for (String name : names) {
            assertFalse(name, new File(app.getFilesDir(), name).exists());
        }
    }

    @Test
    public void menuOpensHelpAndMailAndLeaves() throws Exception {
        plusPack(0);
        StickerPackEditActivity activity = open(0);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_help_edit));
        // Help asks first through a dialog, and only its positive button opens the help page for
        // the edit screen.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https://example.com/help?screen=edit", help.getDataString());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_mail));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());

        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Both the up button and back finish the activity.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        StickerPackEditActivity other = open(0);
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
