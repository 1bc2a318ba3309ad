/*
 * Drives StickerPackListActivity under Robolectric. Each test saves packs through
 * StickerPackStorage, builds and sets up the activity, idles the main looper, and then reads the
 * RecyclerView rows, the plus button, the options menu or the started intents. Sizes, previews and
 * added state arrive from background work, so waitFor polls the main looper until a row shows the
 * expected value before the rows are inspected. reset clears the static provider cache, the
 * SecurityUtils flag and the WhatsAppStandIn added set before each test, so no test sees state
 * left by another.
 */
package com.ixdator.android.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.SecurityUtils;
import com.ixdator.android.plslibrary.PLsConsentActivity;
import whatsapp.WhatsAppStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StickerPackListActivityTest {
    /**
     * Files written here go to the files directory the activity reads, and its package manager
     * shadow is where WhatsApp gets installed.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Nulling the cache makes the provider read the packs this test saves, not a list cached
        // while an earlier test ran.
        StickerContentProvider.cachedStickerPacks = null;
        SecurityUtils.initialized = false;
        // Empty at the start of each test, so no pack counts as added until a test marks it.
        WhatsAppStandIn.addedPacks.clear();
    }

    /** A saved-style pack whose stickers are 100-byte files. */
    private StickerPack pack(String id, int stickers) throws Exception {
        // Only id varies, which gives title "Pack <id>" and publisher "Me <id>" as the tests
        // expect.
        StickerPack pack = new StickerPack(id, "Pack " + id, "Me " + id, "t.png", "", "", "", "");
        for (int i = 0; i < stickers; i++) {
            // Each sticker file holds 100 zero bytes, so a 7-sticker pack totals 700 bytes, the
            // size the first test expects after Formatter.formatShortFileSize.
            try (FileOutputStream out = app.openFileOutput(id + "_" + i + ".webp", Context.MODE_PRIVATE)) {
                out.write(new byte[100]);
            }
            pack.stickers.add(new Sticker(id + "_" + i + ".webp"));
        }
        return pack;
    }

    private ActivityController<StickerPackListActivity> start(StickerPack... packs) {
        // Packs are saved before the activity is built because setup() runs onCreate, which loads
        // them; argument order becomes row order, with the first pack at position 0.
        StickerPackStorage.saveStickerPacks(app, new ArrayList<>(Arrays.asList(packs)));
        ActivityController<StickerPackListActivity> controller = Robolectric.buildActivity(StickerPackListActivity.class,
                new Intent(app, StickerPackListActivity.class)).setup();
        // Runs the tasks already posted to the main thread so the rows are laid out before the
        // caller reads them.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; each round idles the main looper so
        // results posted from background threads reach the views.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    private static View row(StickerPackListActivity activity, int position) {
        // Throws NullPointerException for a position that is not laid out, so it is only called
        // after waitFor or an idle.
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the row shows this text in this view; false while the row is not laid out. */
    private static boolean shows(StickerPackListActivity activity, int position, int viewId, String text) {
        RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return false;
        }
        View view = holder.itemView.findViewById(viewId);
        // Text views are compared by text and other views by content description, which is how the
        // add button shows its state.
        return text.equals(String.valueOf(view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription()));
    }

    @Test
    public void showsSavedPacksWithSizePreviewsAndAddedStateRefreshedOnResume() throws Exception {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        whatsApp.applicationInfo = new ApplicationInfo();
        whatsApp.applicationInfo.packageName = "com.whatsapp";
        whatsApp.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        // An enabled com.whatsapp package plus a provider under its whitelist authority lets the
        // activity find WhatsApp and ask which packs it has.
        Robolectric.setupContentProvider(WhatsAppStandIn.WhitelistProvider.class, "com.whatsapp.provider.sticker_whitelist_check");
        // Only pack 2 is marked added, so row 1 should read already_added while row 0 still offers
        // add_to_whatsapp.
        WhatsAppStandIn.addedPacks.add("com.ixdator.android.stickers.stickercontentprovider/2");

        ActivityController<StickerPackListActivity> controller = start(pack("1", 7), pack("2", 1));
        StickerPackListActivity activity = controller.get();
        // The rows are redrawn after the background work ends, so wait for what they show.
        waitFor(() -> shows(activity, 0, R.id.sticker_pack_filesize, Formatter.formatShortFileSize(activity, 700))
                && shows(activity, 1, R.id.add_button_on_list, activity.getString(R.string.already_added)));
        View first = row(activity, 0);
        assertEquals("Pack 1", ((TextView) first.findViewById(R.id.sticker_pack_title)).getText().toString());
        assertEquals("Me 1", ((TextView) first.findViewById(R.id.sticker_pack_publisher)).getText().toString());
        assertEquals(Formatter.formatShortFileSize(activity, 700), ((TextView) first.findViewById(R.id.sticker_pack_filesize)).getText().toString());
        LinearLayout previews = first.findViewById(R.id.sticker_packs_list_item_image_list);
        // The default 320dp screen leaves 232dp for 48dp previews: PackListLayoutListener fits 4 of the 7.
        assertEquals(4, activity.adapter.imageCount);
        assertEquals(4, previews.getChildCount());
        ImageView add1 = first.findViewById(R.id.add_button_on_list);
        ImageView add2 = row(activity, 1).findViewById(R.id.add_button_on_list);
        assertEquals(activity.getString(R.string.add_to_whatsapp), add1.getContentDescription());
        assertEquals(activity.getString(R.string.already_added), add2.getContentDescription());
        // A pack that is already added keeps its button but cannot be clicked.
        assertFalse(add2.isClickable());

        WhatsAppStandIn.addedPacks.add("com.ixdator.android.stickers.stickercontentprovider/1");
        // Marking pack 1 only after creation and then cycling pause and resume checks that
        // onResume asks again, not that the state from onCreate is kept.
        controller.pause().resume();
        waitFor(() -> shows(activity, 0, R.id.add_button_on_list, activity.getString(R.string.already_added)));
    }

    @Test
    public void plusMakesADefaultPackFirstThatStaysAfterARestart() throws Exception {
        StickerPackListActivity activity = start(pack("1", 1)).get();
        View plus = activity.findViewById(R.id.addStickerPackButton);
        plus.performClick();
        // Checked right after the click: the button stays disabled and the progress bar visible
        // while the new pack is built in the background.
        assertFalse(plus.isEnabled());
        assertEquals(View.VISIBLE, activity.viewBinding.progressBar.getVisibility());
        waitFor(() -> activity.viewBinding.progressBar.getVisibility() == View.GONE);

        // The new pack goes in at index 0, ahead of the saved one, which is why the count becomes
        // 2.
        StickerPack made = activity.stickerPackList.get(0);
        assertEquals("Sticker " + made.identifier, made.name);
        assertEquals("Original", made.publisher);
        assertEquals(3, made.stickers.size());
        for (Sticker sticker : made.stickers) {
            // Each of the 3 sticker files and the tray file must exist with content in the files
            // directory.
            assertTrue(new File(app.getFilesDir(), sticker.imageFile).length() > 0);
        }
        assertTrue(new File(app.getFilesDir(), made.trayImageFile).length() > 0);
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper();
        assertEquals(made.name, ((TextView) row(activity, 0).findViewById(R.id.sticker_pack_title)).getText().toString());
        // Advancing the main looper clock by one second runs the delayed step that enables the
        // plus button again.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(plus.isEnabled());

        // With the cache cleared, the restarted activity must load from storage, so the asserts
        // below show the pack was saved and not just held in memory.
        StickerContentProvider.cachedStickerPacks = null;
        StickerPackListActivity restarted = Robolectric.buildActivity(StickerPackListActivity.class).setup().get();
        assertEquals(2, restarted.stickerPackList.size());
        StickerPack kept = restarted.stickerPackList.get(0);
        assertEquals(made.identifier, kept.identifier);
        assertEquals(made.name, kept.name);
        assertEquals(3, kept.stickers.size());
        assertEquals(made.trayImageFile, kept.trayImageFile);
    }

    @Test
    public void rowOpensTheEditScreenOfThatPack() throws Exception {
        StickerPackListActivity activity = start(pack("1", 1), pack("2", 1)).get();
        row(activity, 1).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerPackEditActivity.class.getName(), edit.getComponent().getClassName());
        // The extra is the row position, 1 here, and the editor uses it to find the pack, so it
        // shows "Pack 2".
        assertEquals(1, edit.getIntExtra("sticker_pack_list_index", -1));
        StickerPackEditActivity editor = Robolectric.buildActivity(StickerPackEditActivity.class, edit).setup().get();
        assertEquals("Pack 2", ((TextView) editor.findViewById(R.id.packNameTextView)).getText().toString());
    }

    private Menu menu(StickerPackListActivity activity, String regionStatus) {
        // commit writes synchronously, so onPrepareOptionsMenu sees the new region_status; both
        // callbacks must return true for the menu to be shown.
        app.getSharedPreferences("consent", Context.MODE_PRIVATE).edit().putString("region_status", regionStatus).commit();
        Menu menu = new MenuBuilder(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertTrue(activity.onPrepareOptionsMenu(menu));
        return menu;
    }

    @Test
    public void menuHidesConsentOnlyWhenAllowedAndAlwaysHidesSettingsAndDebug() throws Exception {
        StickerPackListActivity activity = start().get();
        // Only the status named by nameOf(2) hides the consent item; nameOf(3), "Unknown" and an
        // unparseable value leave it visible.
        Menu allowed = menu(activity, status.RegionStatus.nameOf(2));
        assertFalse(allowed.findItem(R.id.menu_consent).isVisible());
        assertFalse(allowed.findItem(R.id.menu_settings_app).isVisible());
        assertFalse(allowed.findItem(R.id.menu_debug).isVisible());
        // These four stay visible whatever the region status.
        for (int id : new int[]{R.id.action_share_this_app, R.id.action_mail, R.id.menu_privacy_policy, R.id.action_help}) {
            assertTrue(allowed.findItem(id).isVisible());
        }
        assertTrue(menu(activity, status.RegionStatus.nameOf(3)).findItem(R.id.menu_consent).isVisible());
        assertTrue(menu(activity, "Unknown").findItem(R.id.menu_consent).isVisible());
        assertTrue(menu(activity, "garbage").findItem(R.id.menu_consent).isVisible());
    }

    @Test
    public void menuItemsOpenConsentShareMailPolicyAndHelp() throws Exception {
        StickerPackListActivity activity = start().get();
        shadowOf(activity).clickMenuItem(R.id.menu_consent);
        Intent consent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PLsConsentActivity.class.getName(), consent.getComponent().getClassName());
        // The consent screen is passed the app name as a resource id, not as text.
        assertEquals(R.string.app_name, consent.getIntExtra("app_name_res", 0));

        shadowOf(activity).clickMenuItem(R.id.action_share_this_app);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The first share targets WhatsApp by package name.
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));

        // Without WhatsApp the same text goes to any app that takes it.
        shadowOf(app).checkActivities(true);
        Intent anyApp = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo taker = new ResolveInfo();
        taker.activityInfo = new android.content.pm.ActivityInfo();
        taker.activityInfo.packageName = "other.app";
        taker.activityInfo.name = "other.app.Share";
        // Registering one resolver for a plain text send lets the fallback intent start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(anyApp, taker);
        shadowOf(activity).clickMenuItem(R.id.action_share_this_app);
        Intent generic = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, generic.getAction());
        assertNull(generic.getPackage());
        assertEquals(share.getStringExtra(Intent.EXTRA_TEXT), generic.getStringExtra(Intent.EXTRA_TEXT));
        // Turned off again so the mail, policy and help intents below start without registered
        // resolvers.
        shadowOf(app).checkActivities(false);

        shadowOf(activity).clickMenuItem(R.id.action_mail);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.support_email), mail.getDataString());

        shadowOf(activity).clickMenuItem(R.id.menu_privacy_policy);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(activity.getString(R.string.pls_privacy_policy_url), policy.getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_help);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertTrue(help.getDataString().startsWith(activity.getString(R.string.help_page_url)));
        // The help link carries screen=list, naming the screen it was opened from.
        assertEquals("list", help.getData().getQueryParameter("screen"));
    }
}
