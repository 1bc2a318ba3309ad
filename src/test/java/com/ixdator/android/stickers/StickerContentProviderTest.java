/*
 * Drives StickerContentProvider through a ContentResolver against packs written with
 * StickerPackStorage, checking the metadata list, single-pack and sticker queries, MIME types and
 * asset file opening. Before the provider is used, each provider test sets the static
 * cachedStickerPacks, either to null so the saved packs are read or to an empty list. The refusal
 * test expects every write operation and any unknown path to throw. The last two tests check that
 * packCache rebuilds the list from storage once the static cache is cleared, and which JSON input
 * the pack and sticker factories reject.
 */
package com.ixdator.android.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerContentProviderTest {
    /**
     * The provider is registered under this authority in setupContentProvider, so every URI built
     * from it reaches that provider.
     */
    private static final String BASE = "content://com.ixdator.android.stickers.stickercontentprovider/";

    /**
     * Builds a pack whose tray file is the first sticker name plus ".png", e.g. pack("1",
     * "a.webp", "b.webp") gives tray "a.webp.png" and two stickers with emojis x and y; at least
     * one file name is needed or files[0] throws.
     */
    private static StickerPack pack(String id, String... files) {
        StickerPack pack = new StickerPack(id, "Pack " + id, "Me", files[0] + ".png", "a@b.c", "https://w", "https://p", "https://l");
        pack.androidPlayStoreLink = "https://store/" + id;
        for (String file : files) {
            // Wrapping in a new ArrayList gives each sticker its own resizable emoji list instead
            // of the fixed-size Arrays.asList view.
            pack.stickers.add(new Sticker(file, new ArrayList<>(Arrays.asList("x", "y"))));
        }
        return pack;
    }

    /**
     * Writes three bytes into the app's private files directory, which is where the provider finds
     * asset files, as the size of 3 checked below shows.
     */
    private static void write(Context context, String name) throws Exception {
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    @Test
    public void servesSavedPacksToWhatsApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the static cache makes the provider read what saveStickerPacks writes next, not
        // a list left by another test.
        StickerContentProvider.cachedStickerPacks = null;
        StickerPackStorage.saveStickerPacks(context, new ArrayList<>(Arrays.asList(pack("1", "a.webp", "b.webp"), pack("2", "c.webp"))));
        // Only the first sticker and its tray file are written; b.webp is listed in pack 1 but has
        // no file, so openFile returns null for it below.
        write(context, "a.webp");
        write(context, "a.webp.png");
        Robolectric.setupContentProvider(StickerContentProvider.class, "com.ixdator.android.stickers.stickercontentprovider");
        ContentResolver resolver = context.getContentResolver();

        // The metadata path lists every saved pack in saved order, so the first row is pack 1 and
        // carries its tray file name and store link.
        try (Cursor all = resolver.query(Uri.parse(BASE + "metadata"), null, null, null, null)) {
            assertEquals(2, all.getCount());
            all.moveToFirst();
            assertEquals("1", all.getString(all.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("a.webp.png", all.getString(all.getColumnIndexOrThrow("sticker_pack_icon")));
            assertEquals("https://store/1", all.getString(all.getColumnIndexOrThrow("android_play_store_link")));
        }
        try (Cursor one = resolver.query(Uri.parse(BASE + "metadata/2"), null, null, null, null)) {
            assertEquals(1, one.getCount());
            one.moveToFirst();
            assertEquals("Pack 2", one.getString(one.getColumnIndexOrThrow("sticker_pack_name")));
        }
        // An unknown pack id yields an empty cursor, whereas an unknown path throws in
        // refusesChangesAndUnknownUris.
        try (Cursor none = resolver.query(Uri.parse(BASE + "metadata/9"), null, null, null, null)) {
            assertEquals(0, none.getCount());
        }
        // The stickers cursor has the file name in column 0 and the emojis joined by commas in
        // column 1, so ["x", "y"] reads "x,y".
        try (Cursor stickers = resolver.query(Uri.parse(BASE + "stickers/1"), null, null, null, null)) {
            assertEquals(2, stickers.getCount());
            stickers.moveToFirst();
            assertEquals("a.webp", stickers.getString(0));
            assertEquals("x,y", stickers.getString(1));
        }

        // One-pack metadata is an item type and the list is a dir type; asset types follow the
        // extension, so the tray file "a.webp.png" is image/png.
        assertEquals("vnd.android.cursor.dir/vnd.com.ixdator.android.stickers.stickercontentprovider.metadata", resolver.getType(Uri.parse(BASE + "metadata")));
        assertEquals("vnd.android.cursor.item/vnd.com.ixdator.android.stickers.stickercontentprovider.metadata", resolver.getType(Uri.parse(BASE + "metadata/1")));
        assertEquals("vnd.android.cursor.dir/vnd.com.ixdator.android.stickers.stickercontentprovider.stickers", resolver.getType(Uri.parse(BASE + "stickers/1")));
        assertEquals("image/webp", resolver.getType(Uri.parse(BASE + "stickers_asset/1/a.webp")));
        assertEquals("image/png", resolver.getType(Uri.parse(BASE + "stickers_asset/1/a.webp.png")));

        try (ParcelFileDescriptor file = resolver.openFileDescriptor(Uri.parse(BASE + "stickers_asset/1/a.webp"), "r")) {
            assertEquals(3, file.getStatSize());
        }
        // A provider attached directly lets the test read openFile's own null return rather than
        // what the resolver makes of it.
        StickerContentProvider provider = new StickerContentProvider();
        provider.attachInfo(context, null);
        assertNull(provider.openFile(Uri.parse(BASE + "stickers_asset/1/b.webp"), "r"));
        assertNull(provider.openFile(Uri.parse(BASE + "stickers_asset/9/a.webp"), "r"));
    }

    @Test
    public void refusesChangesAndUnknownUris() {
        // An empty list is enough here, since each call below is expected to fail on its URI or
        // operation, not on pack data.
        StickerContentProvider.cachedStickerPacks = new ArrayList<>();
        StickerContentProvider provider = Robolectric.setupContentProvider(StickerContentProvider.class,
                "com.ixdator.android.stickers.stickercontentprovider");
        Uri metadata = Uri.parse(BASE + "metadata");
        assertThrows(() -> provider.insert(metadata, null));
        assertThrows(() -> provider.update(metadata, null, null, null));
        assertThrows(() -> provider.delete(metadata, null, null));
        assertThrows(() -> provider.query(Uri.parse(BASE + "other"), null, null, null, null));
        assertThrows(() -> provider.getType(Uri.parse(BASE + "other")));
    }

    /**
     * Passes on any RuntimeException and fails only when the call returns normally; a Runnable
     * cannot throw checked exceptions, so those cannot reach this catch.
     */
    private static void assertThrows(Runnable call) {
        try {
            call.run();
        } catch (RuntimeException expected) {
            return;
        }
        throw new AssertionError("no exception");
    }

    @Test
    public void packListSurvivesDroppingTheCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StickerPack saved = pack("7", "s.webp");
        // A null iOS link must come back null after the save and load round trip, not as an empty
        // string.
        saved.iosAppStoreLink = null;
        StickerPackStorage.saveStickerPacks(context, new ArrayList<>(Arrays.asList(saved)));
        // Cleared after saving so getStickerPacks has to rebuild the list from storage.
        StickerContentProvider.cachedStickerPacks = null;

        ArrayList<StickerPack> loaded = StickerContentProvider.packCache.getStickerPacks(context);
        assertEquals(1, loaded.size());
        StickerPack pack = loaded.get(0);
        assertEquals("7", pack.identifier);
        assertEquals("https://store/7", pack.androidPlayStoreLink);
        assertNull(pack.iosAppStoreLink);
        assertEquals(Arrays.asList("x", "y"), pack.stickers.get(0).emojis);
        assertEquals("s.webp", pack.stickers.get(0).imageFile);
    }

    @Test
    public void jsonRules() throws Exception {
        JSONObject json = pack("3", "z.webp").toJson();
        // Packs from pack() have no iOS link, and toJson then writes no key for it at all.
        assertFalse(json.has("ios_app_store_link"));
        assertNotNull(StickerPack.Companion.fromJson(json));
        // Without publisher_email fromJson returns null, and a sticker JSON holding only
        // image_file, with no emojis, is rejected the same way.
        json.remove("publisher_email");
        assertNull(StickerPack.Companion.fromJson(json));
        assertNull(Sticker.JsonFactory.fromJson(new JSONObject().put("image_file", "a.webp")));
        // Nothing was saved in this test's application, so loading gives an empty list rather than
        // null or an exception.
        assertTrue(StickerPackStorage.loadStickerPacks(RuntimeEnvironment.getApplication()).isEmpty());
    }
}
