/*
 * Keeps the user's packs in the app's files dir: the pack list as one JSON array file, and each
 * sticker as its own WebP file named by a random id. Loading tolerates a missing or broken list,
 * while saving and file writes throw unchecked exceptions so callers see failures. Saving writes a
 * temp file and renames it over the list, so a save that fails partway leaves the earlier list in
 * place.
 */
package com.ixdator.android.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The user's sticker packs on disk: the pack list as JSON and the image files, all in the app's
 * files dir.
 */
public final class StickerPackStorage {
    public static final String PACK_LIST_FILE = "sticker_packs.json";

    /**
     * The last identifier handed out since the process started; it is held only in memory.
     */
    private static long lastIdentifier;

    private StickerPackStorage() {
    }

    /**
     * The saved pack list; empty when nothing is saved or the file can't be read. Packs that
     * StickerPack.fromJson rejects are left out.
     */
    public static ArrayList<StickerPack> loadStickerPacks(Context context) {
        ArrayList<StickerPack> stickerPacks = new ArrayList<>();
        File file = new File(context.getFilesDir(), PACK_LIST_FILE);
        if (!file.exists()) {
            return stickerPacks;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The whole file is read into one array sized from its length, then parsed as UTF-8
            // JSON.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                read += in.read(bytes, read, bytes.length - read);
            }
            JSONArray jsonArray = new JSONArray(new String(bytes, StandardCharsets.UTF_8));
            for (int i = 0; i < jsonArray.length(); i++) {
                // A null from fromJson skips just that pack. An exception ends the loop, and the
                // packs read before it are still returned.
                StickerPack stickerPack = StickerPack.Companion.fromJson(jsonArray.getJSONObject(i));
                if (stickerPack != null) {
                    stickerPacks.add(stickerPack);
                }
            }
        } catch (Throwable t) {
            app.ads.ErrorReporter.report(t, "load_packs");
        }
        return stickerPacks;
    }

    /**
     * Saves the pack list, replacing the saved one whole. Failures throw unchecked.
     */
    public static synchronized void saveStickerPacks(Context context, ArrayList<StickerPack> stickerPacks) {
        File file = new File(context.getFilesDir(), PACK_LIST_FILE);
        // The list goes to sticker_packs.json.tmp first and is renamed only after that stream has
        // closed, so a failed write leaves the old list file untouched.
        File temp = new File(context.getFilesDir(), PACK_LIST_FILE + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            JSONArray jsonArray = new JSONArray();
            for (StickerPack stickerPack : stickerPacks) {
                jsonArray.put(stickerPack.toJson());
            }
            out.write(jsonArray.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (!temp.renameTo(file)) {
            throw new IllegalStateException("Can't save " + file);
        }
    }

    /**
     * A pack identifier not handed out before: the current time in milliseconds, kept increasing.
     */
    public static synchronized String newIdentifier(Context context) {
        // Two calls in the same millisecond t give t and then t+1, so ids stay distinct and
        // increasing even if the clock stalls or steps back.
        lastIdentifier = Math.max(System.currentTimeMillis(), lastIdentifier + 1);
        return String.valueOf(lastIdentifier);
    }

    public static String newStickerFileName(Context context) {
        // A random UUID without its dashes: 32 hex characters plus .webp.
        return UUID.randomUUID().toString().replace("-", "") + ".webp";
    }

    public static String trayImageFileName(Sticker sticker) {
        // Every ".webp" in the name is removed, not only a trailing one: "abc.webp" becomes
        // "abc_tray.png".
        return sticker.imageFile.replace(".webp", "") + "_tray.png";
    }

    public static void copyRawResource(Context context, int rawId, String fileName) {
        try (InputStream in = context.getResources().openRawResource(rawId);
             OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read reports the end of the stream; an existing file
            // with that name is overwritten.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes bitmap as a 512x512 WebP sticker file and returns the sticker for it.
     */
    @SuppressWarnings("deprecation")
    public static Sticker saveSticker(Context context, Bitmap bitmap) {
        // Any other size is scaled to exactly 512x512 with filtering, so a non-square bitmap is
        // stretched rather than cropped.
        Bitmap sticker = bitmap.getWidth() == 512 && bitmap.getHeight() == 512
                ? bitmap : Bitmap.createScaledBitmap(bitmap, 512, 512, true);
        String fileName = newStickerFileName(context);
        try (OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            // WEBP_LOSSY exists from API 30, where plain WEBP is deprecated; both paths use
            // quality 80.
            sticker.compress(Build.VERSION.SDK_INT >= 30 ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP, 80, out);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        return new Sticker(fileName);
    }

    public static boolean deleteFile(Context context, String fileName) {
        // Returns false when the file is missing or can't be removed.
        return new File(context.getFilesDir(), fileName).delete();
    }

    public static boolean deleteSticker(Context context, Sticker sticker) {
        return deleteFile(context, sticker.imageFile);
    }

    /**
     * Registers the pack's (possibly renewed) file paths with the content provider.
     */
    public static void registerPackFiles(Context context, StickerPack stickerPack) {
        StickerContentProvider.packCache.preloadPackFiles(stickerPack);
    }
}
