/*
 * Tests adding a picture as a sticker. The edit screen picks an image through ACTION_GET_CONTENT
 * and LoadActivity decodes it. Loading saves it into the pack as a 512x512 webp. The edit screen
 * then refreshes the pack size and may show the rating prompt, depending on
 * "KEY_OF_RATING_EVENT_COUNT". Other cases cover the 30-sticker limit, the storage permission
 * flow, LoadImageView's crop geometry and touch handling, and a pack WhatsApp already has, which
 * gets a new identifier instead of a prompt. The helpers and reset come from
 * StickerPackEditActivityTest.
 */
package com.ixdator.android.stickers;

import static com.ixdator.android.stickers.StickerPackEditActivityTest.app;
import static com.ixdator.android.stickers.StickerPackEditActivityTest.await;
import static com.ixdator.android.stickers.StickerPackEditActivityTest.dialog;
import static com.ixdator.android.stickers.StickerPackEditActivityTest.message;
import static com.ixdator.android.stickers.StickerPackEditActivityTest.open;
import static com.ixdator.android.stickers.StickerPackEditActivityTest.plusPack;
import static com.ixdator.android.stickers.StickerPackEditActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {
    static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    @Before
    public void reset() {
        // Reuses the edit screen tests' reset, so both classes start from the same cleared state.
        new StickerPackEditActivityTest().reset();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Writes a transparent 800x600 PNG through ImageIO on the host JVM, or for png false plain
     * text bytes that no decoder accepts, and returns the file URI.
     */
    static Uri picture(String name, boolean png) throws Exception {
        File file = new File(app.getFilesDir(), name);
        if (png) {
            ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB), "png", file);
        } else {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write("not a picture".getBytes());
            }
        }
        return Uri.fromFile(file);
    }

    /** The load screen for a picture, after its first focus has decoded it. */
    static LoadActivity load(Uri picture, int index) throws Exception {
        Intent intent = new Intent(app, LoadActivity.class).setData(picture).putExtra("sticker_pack_list_index", index);
        LoadActivity screen = Robolectric.buildActivity(LoadActivity.class, intent).setup().get();
        // Focus starts the decoding; cancel is pressed while it runs to prove it has no effect
        // then.
        screen.onWindowFocusChanged(true);
        screen.binding.cancelButton.performClick();
        assertFalse("cancel is ignored while loading", screen.isFinishing());
        // The progress bar turning INVISIBLE marks the end of decoding, for both good and bad
        // pictures.
        await(() -> screen.binding.progressBar.getVisibility() == View.INVISIBLE);
        return screen;
    }

    @Test
    public void aPickedPictureBecomesTheFifthSticker() throws Exception {
        StickerPack pack = plusPack(1);
        // Starts one below the count at which the prompt shows; the rating dialog at the end of
        // this test comes after the successful add.
        prefs().edit().putInt("KEY_OF_RATING_EVENT_COUNT", 3).commit();
        shadowOf(app).grantPermissions(STORAGE);
        StickerPackEditActivity edit = open(0);
        String sizeBefore = edit.binding.packSizeTextView.getText().toString();

        edit.binding.addStickerButton.performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picture = picture("pick.png", true);
        // Returning the picked URI makes the edit screen start LoadActivity with that same URI.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent start = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(LoadActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(picture, start.getData());

        LoadActivity screen = load(start.getData(), start.getIntExtra("sticker_pack_list_index", -1));
        assertEquals(View.VISIBLE, screen.binding.loadButton.getVisibility());
        screen.binding.loadButton.performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The new sticker is appended as the fifth entry, and storage holds the same file name.
        assertEquals(5, pack.stickers.size());
        String file = pack.stickers.get(4).imageFile;
        assertEquals(file, StickerPackStorage.loadStickerPacks(app).get(0).stickers.get(4).imageFile);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size: the 800x600 source came out as a 512x512 webp.
        BitmapFactory.decodeFile(new File(app.getFilesDir(), file).getPath(), bounds);
        assertTrue(file.endsWith(".webp"));
        assertEquals(512, bounds.outWidth);
        assertEquals(512, bounds.outHeight);

        // Handing LoadActivity's result back makes the edit screen reload and then hide its
        // progress bar.
        shadowOf(edit).receiveResult(start, Activity.RESULT_OK, null);
        await(() -> edit.binding.progressBar.getVisibility() == View.GONE);
        String sizeAfter = edit.binding.packSizeTextView.getText().toString();
        assertNotEquals(sizeBefore, sizeAfter);
        // The size label is pack.totalSize formatted as a short file size, and it now differs from
        // before.
        assertEquals(Formatter.formatShortFileSize(app, pack.totalSize), sizeAfter);
        assertEquals(app.getString(R.string.pls_rating_message), message(dialog()));
    }

    @Test
    public void addStickerRefusesAtThirtyAndAsksForStorage() throws Exception {
        StickerPack pack = plusPack(0);
        // Fills the pack up to 30 stickers, where the add is refused with the error dialog and no
        // picker starts.
        for (int i = pack.stickers.size(); i < 30; i++) {
            pack.stickers.add(new Sticker("s" + i + ".webp"));
        }
        StickerPackEditActivity edit = open(0);
        shadowOf(app).grantPermissions(STORAGE);
        edit.binding.addStickerButton.performClick();
        assertEquals(app.getString(R.string.add_sticker_error_dialog_message), message(dialog()));
        assertNull(shadowOf(edit).getNextStartedActivityForResult());

        // At 29 the limit no longer blocks, so the missing permission is asked for, with request
        // code 1.
        pack.stickers.remove(29);
        shadowOf(app).denyPermissions(STORAGE);
        edit.binding.addStickerButton.performClick();
        assertEquals(1, shadowOf(edit).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(edit).getNextStartedActivityForResult().intent.getAction());
        // A denial shows the dialog whose positive button opens the app's details settings. A
        // later grant opens the picker directly.
        edit.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = dialog();
        assertEquals(app.getString(R.string.pls_permission_dialog_storage_message), message(settings));
        press(settings, DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(edit).getNextStartedActivity().getAction());
        edit.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(edit).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void undecodablePictureShowsTheLoadErrorAndAFailedAddTheAddError() throws Exception {
        plusPack(0);
        // For undecodable bytes the load error shows, the load button is hidden, and back ends
        // with RESULT_CANCELED.
        LoadActivity bad = load(picture("bad.png", false), 0);
        assertEquals(View.VISIBLE, bad.binding.textView_loadError.getVisibility());
        assertEquals(View.GONE, bad.binding.loadButton.getVisibility());
        bad.onBackPressed();
        assertTrue(bad.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bad).getResultCode());

        // With index 1 the add fails: the add error appears, the screen stays open and the rating
        // count stays 0.
        LoadActivity noPack = load(picture("pick.png", true), 1);
        noPack.binding.loadButton.performClick();
        await(() -> noPack.binding.textView_addError.getVisibility() == View.VISIBLE);
        assertFalse(noPack.isFinishing());
        assertEquals(0, prefs().getInt("KEY_OF_RATING_EVENT_COUNT", 0));
    }

    /**
     * Builds one MotionEvent from x,y pairs with pointer ids 0 to n-1 and dispatches it. Four
     * floats make a two-finger event; the return value says whether the view handled it.
     */
    static boolean touch(LoadImageView view, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Two fingers on the view's centre line, from one distance apart to another. */
    static void pinch(LoadImageView view, float from, float to) {
        // The fingers sit on y 500, symmetric about x 300, first from apart and then to apart.
        touch(view, MotionEvent.ACTION_DOWN, 300, 500);
        touch(view, MotionEvent.ACTION_MOVE, 300 - from / 2, 500, 300 + from / 2, 500);
        touch(view, MotionEvent.ACTION_MOVE, 300 - to / 2, 500, 300 + to / 2, 500);
    }

    /** Lifts the fingers and lets the 50 ms snap-back run. */
    static boolean release(LoadImageView view) {
        // The view is disabled while it snaps back, so the flag is read before idling. 100 ms
        // covers the 50 ms animation, after which the view must be enabled again.
        touch(view, MotionEvent.ACTION_UP, 300, 500);
        boolean snapping = !view.isEnabled();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(view.isEnabled());
        return snapping;
    }

    @Test
    public void cropFrameFitsThePictureAndReleaseSnapsItBack() {
        LoadImageView view = new LoadImageView(app, null);
        view.setCurrentBitmap(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        // Before layout there is no size to fit, so the crop rect stays empty.
        assertTrue(view.cropRect.isEmpty());
        view.layout(0, 0, 1000, 600);
        // In a 1000x600 view the frame is a 560 square with 20 margin, centred: (1000-560)/2 =
        // 220. The longer side then spans 560*480/512 = 525.
        assertEquals(new RectF(220, 20, 780, 580), view.cropRect);
        assertEquals(525f, view.scaledBitmapWidth, 0.001f);

        view.setCurrentBitmap(Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 600, 1000);
        RectF crop = view.cropRect;
        // The same fit turned sideways: 600 wide, 1000 high, so the square sits at 220 from the
        // top.
        assertEquals(new RectF(20, 220, 580, 780), crop);
        view.draw(new Canvas(Bitmap.createBitmap(600, 1000, Bitmap.Config.ARGB_8888)));
        // The picture's longer side spans 480 of the sticker's 512, centred in the frame.
        assertEquals(480f, view.imageRect.height() * 512 / crop.width(), 0.001f);
        assertEquals(crop.centerX(), view.imageRect.centerX(), 0.001f);
        assertEquals(crop.centerY(), view.imageRect.centerY(), 0.001f);

        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 700, 100);
        // The 600 px drag moves offsetX by the full 600 while the finger is down; release then
        // snaps it back to half the scaled width.
        assertEquals(600f, view.offsetX, 0.001f);
        assertTrue(release(view));
        assertEquals(view.scaledBitmapWidth / 2, view.offsetX, 0.001f);

        // Spreading from 100 to 1000 ends with scale equal to strokeStep, and release reports no
        // snap-back.
        pinch(view, 100, 1000);
        assertEquals(view.strokeStep, view.scale, 0.001f);
        assertFalse(release(view));
        // Pinching from 1000 to 50 leaves a scale that release snaps back to 0.8.
        pinch(view, 1000, 50);
        assertTrue(release(view));
        assertEquals(0.8f, view.scale, 0.001f);
    }

    /**
     * Sets the count, launches the edit launcher and feeds RESULT_OK straight back without running
     * LoadActivity. It returns whether a dialog is showing once the screen has refreshed.
     */
    static boolean promptAtCount(StickerPackEditActivity edit, int count) throws Exception {
        prefs().edit().putInt("KEY_OF_RATING_EVENT_COUNT", count).commit();
        edit.editLauncher.launch(new Intent(app, LoadActivity.class));
        Intent start = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(start, Activity.RESULT_OK, null);
        await(() -> edit.binding.progressBar.getVisibility() == View.GONE);
        return edit.dialog != null && edit.dialog.isShowing();
    }

    @Test
    public void ratingPromptComesAtTheFourthAddUntilAnswered() throws Exception {
        plusPack(0);
        StickerPackEditActivity edit = open(0);
        // Count 3 gives no prompt and 4 does; the negative answer resets the count to 0.
        assertFalse(promptAtCount(edit, 3));
        assertTrue(promptAtCount(edit, 4));
        press(edit.dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, prefs().getInt("KEY_OF_RATING_EVENT_COUNT", -1));

        assertTrue(promptAtCount(edit, 4));
        // The positive answer opens the app's Play Store page, and after that even count 4 gives
        // no prompt.
        press(edit.dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(edit).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        assertFalse(promptAtCount(edit, 4));

        // Clearing the preferences brings the prompt back. The neutral answer then keeps it away
        // even at count 9.
        prefs().edit().clear().commit();
        assertTrue(promptAtCount(edit, 4));
        press(edit.dialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(promptAtCount(edit, 9));
    }

    @Test
    public void refreshRenewsAPackWhatsAppHasInsteadOfAskingForARating() throws Exception {
        StickerPack pack = plusPack(0);
        // The old identifier is kept, so the test can check that refreshing the pack changed it.
        String old = StickerPackEditActivityTest.whatsAppHas(pack);
        StickerPackEditActivity edit = open(0);
        // For such a pack the result gives no rating prompt, even at count 4. Instead the pack
        // gets a new identifier, shown in the name and saved to storage, and the update dialog
        // appears.
        assertFalse(promptAtCount(edit, 4));
        assertNotEquals(old, pack.identifier);
        assertEquals("Sticker " + pack.identifier, edit.binding.packNameTextView.getText().toString());
        assertEquals(pack.identifier, StickerPackStorage.loadStickerPacks(app).get(0).identifier);
        assertEquals(app.getString(R.string.update_dialog_message), message(dialog()));
    }
}
