/*
 * Starts StickerPackInfoActivity with intent extras for the tray icon URI, website, email and
 * privacy link, and checks the screen against them. The tray icon is loaded through
 * StickerContentProvider from a pack saved by trayUri, with or without its file on disk. A null or
 * empty link hides its button, and each shown button starts a view intent, or for email a chooser
 * around a mailto intent. Leaving through up or back sets the slide animations.
 */
package com.ixdator.android.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerPackInfoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Saves a pack whose tray file is "tray.png" (copied from the app's raw tray icon when present). */
    private String trayUri(boolean fileThere) {
        if (fileThere) {
            // Skipping the copy leaves a saved pack whose tray file does not exist, to check how a
            // missing file is handled.
            StickerPackStorage.copyRawResource(app, R.raw.ti_stickers, "tray.png");
        }
        StickerPackStorage.saveStickerPacks(app, new ArrayList<>(Collections.singletonList(new StickerPack("5", "Pack", "Me", "tray.png", "", "", "", ""))));
        // Clearing the cache makes the provider read the pack just saved.
        StickerContentProvider.cachedStickerPacks = null;
        Robolectric.setupContentProvider(StickerContentProvider.class, "com.ixdator.android.stickers.stickercontentprovider");
        // Matches pack "5" and its tray file, so the activity loads the icon through the provider.
        return "content://com.ixdator.android.stickers.stickercontentprovider/stickers_asset/5/tray.png";
    }

    private StickerPackInfoActivity start(String tray, String website, String email, String privacy) {
        Intent intent = new Intent(app, StickerPackInfoActivity.class).putExtra("sticker_pack_tray_icon", tray)
                .putExtra("sticker_pack_website", website).putExtra("sticker_pack_email", email)
                .putExtra("sticker_pack_privacy_policy", privacy);
        return Robolectric.buildActivity(StickerPackInfoActivity.class, intent).setup().get();
    }

    @Test
    public void showsTrayIconAndOpensGivenLinks() {
        StickerPackInfoActivity activity = start(trayUri(true), "https://example.com/pack", "me@example.com", "");

        // The tray icon is the left compound drawable of the tray_icon text view.
        Drawable icon = ((TextView) activity.findViewById(R.id.tray_icon)).getCompoundDrawables()[0];
        assertTrue(icon instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) icon).getBitmap());
        // The icon is scaled to the email icon's intrinsic width.
        assertEquals(activity.getDrawable(R.drawable.sticker_3rdparty_email).getIntrinsicWidth(), icon.getBounds().width());
        // An empty privacy link hides its button.
        assertEquals(View.GONE, activity.findViewById(R.id.privacy_policy).getVisibility());

        activity.findViewById(R.id.view_webpage).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/pack", web.getDataString());

        activity.findViewById(R.id.send_email).performClick();
        // Email goes through a chooser titled with the send prompt, wrapping a mailto intent whose
        // address is the given email.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.info_send_email_to_prompt), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals("me@example.com", mail.getData().getSchemeSpecificPart());

        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        // Up finishes the activity with slide in from the left and slide out to the right.
        assertEquals(R.anim.pls_slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.pls_slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void hidesButtonsWithoutLinksAndSkipsMissingTrayFile() {
        // A null website and an empty email both hide their buttons.
        StickerPackInfoActivity activity = start(trayUri(false), null, "", "https://example.com/privacy");

        // A missing tray file leaves no drawable rather than failing the start.
        assertNull(((TextView) activity.findViewById(R.id.tray_icon)).getCompoundDrawables()[0]);
        assertEquals(View.GONE, activity.findViewById(R.id.view_webpage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.send_email).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.privacy_policy).getVisibility());
        activity.findViewById(R.id.privacy_policy).performClick();
        assertEquals("https://example.com/privacy", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.pls_slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }
}
