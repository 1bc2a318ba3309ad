/*
 * Drives the sticker list and edit screens under Robolectric to check adding a pack to WhatsApp.
 * It covers the sent ENABLE intent and its extras, and how WhatsApp's answer decides between the
 * already-added state and the not-added dialog. It also checks which store page the dialog opens
 * for each mix of installed and enabled WhatsApp packages, and how list rows and the share button
 * reflect packs WhatsApp reports. Helpers install packages, register WhatsAppStandIn's provider
 * and activity, save packs and poll the main looper until background loading finishes.
 */
package app.sticker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixdator.android.stickers.R;
import com.ixdator.android.stickers.StickerPackStorage;
import com.ixdator.android.stickers.StickerContentProvider;
import com.ixdator.android.stickers.StickerPack;
import com.ixdator.android.stickers.StickerPackEditActivity;
import com.ixdator.android.stickers.StickerPackListActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import whatsapp.WhatsAppStandIn;

@RunWith(RobolectricTestRunner.class)
public class AddStickerPackActivityTest {
    /**
     * Must equal the authority the app sends with each pack; WhatsAppStandIn.addedPacks keys a
     * pack as this authority, a slash and the pack id.
     */
    static final String AUTHORITY = "com.ixdator.android.stickers.stickercontentprovider";
    static final String ENABLE = "com.whatsapp.intent.action.ENABLE_STICKER_PACK";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Both fields are static and are cleared, so each test starts with no cached packs and
        // nothing marked as added.
        StickerContentProvider.cachedStickerPacks = null;
        WhatsAppStandIn.addedPacks.clear();
    }

    public static void install(String packageName, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // A disabled package is still installed; the store page test relies on that difference.
        info.applicationInfo.enabled = enabled;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The stand-in WhatsApp: the package, its whitelist provider and its add-pack activity. */
    static void installWhatsApp() throws Exception {
        install("com.whatsapp", true);
        // Registered under the authority WhitelistCheck builds for com.whatsapp, so its whitelist
        // queries reach WhatsAppStandIn.WhitelistProvider.
        Robolectric.setupContentProvider(WhatsAppStandIn.WhitelistProvider.class, "com.whatsapp.provider.sticker_whitelist_check");
        ComponentName addPack = new ComponentName("com.whatsapp", WhatsAppStandIn.AddPackActivity.class.getName());
        IntentFilter filter = new IntentFilter(ENABLE);
        // The DEFAULT category is needed for an implicit ENABLE intent to resolve to this activity
        // when checkActivities is on.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(addPack);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(addPack, filter);
    }

    static void savePacks(String... ids) {
        ArrayList<StickerPack> packs = new ArrayList<>();
        for (String id : ids) {
            // Each pack is named Pack plus its id and has a tray file named after the id; the
            // remaining fields are empty.
            packs.add(new StickerPack(id, "Pack " + id, "Me", id + ".png", "", "", "", ""));
        }
        StickerPackStorage.saveStickerPacks(RuntimeEnvironment.getApplication(), packs);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times, sleeping 10 ms for background threads and running 50 ms of
        // main-looper time each round, then fails if the condition still does not hold.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    private ActivityController<StickerPackEditActivity> edit() throws Exception {
        // Index 0 is the first pack saved by savePacks.
        ActivityController<StickerPackEditActivity> controller = Robolectric.buildActivity(StickerPackEditActivity.class,
                new Intent(app, StickerPackEditActivity.class).putExtra("sticker_pack_list_index", 0)).setup();
        StickerPackEditActivity activity = controller.get();
        // The screen is ready once the whitelist answer has hidden one of the two buttons.
        waitFor(() -> activity.binding.addToWhatsAppButton.getVisibility() == View.GONE
                || activity.binding.alreadyAddedButton.getVisibility() == View.GONE);
        return controller;
    }

    private static AlertDialog notAddedDialog() {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be an earlier one already dismissed, so only a showing dialog
        // counts.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private static View row(StickerPackListActivity activity, int position) {
        // Needs the row to be bound, so callers wait for its view holder first.
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.add_button_on_list);
    }

    @Test
    public void addFromListWithoutWhatsAppOffersWhatsAppStorePage() throws Exception {
        StickerPackListActivity list = Robolectric.buildActivity(StickerPackListActivity.class).setup().get();
        list.viewBinding.addStickerPackButton.performClick();
        waitFor(() -> list.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // Drops what the add button started, so later checks see only new intents.
        shadowOf(app).clearNextStartedActivities();

        // With strict checking, starting the unresolvable WhatsApp intent throws as on a device,
        // which brings up the dialog. Strictness is then turned off so the store intent is
        // recorded even though no browser is installed.
        shadowOf(app).checkActivities(true);
        row(list, 0).performClick();
        AlertDialog dialog = notAddedDialog();
        assertNotNull(dialog);
        shadowOf(app).checkActivities(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.whatsapp", store.getDataString());
    }

    @Test
    public void addFromEditScreenSendsPackToWhatsAppThenShowsAlreadyAdded() throws Exception {
        savePacks("7");
        installWhatsApp();
        ActivityController<StickerPackEditActivity> controller = edit();
        StickerPackEditActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.binding.addToWhatsAppButton.getVisibility());
        assertEquals(View.GONE, activity.binding.alreadyAddedButton.getVisibility());

        // Strict checking proves the ENABLE intent resolves to the registered activity.
        shadowOf(app).checkActivities(true);
        activity.binding.addToWhatsAppButton.performClick();
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ENABLE, sent.intent.getAction());
        assertEquals("7", sent.intent.getStringExtra("sticker_pack_id"));
        assertEquals(AUTHORITY, sent.intent.getStringExtra("sticker_pack_authority"));
        assertEquals("Pack 7", sent.intent.getStringExtra("sticker_pack_name"));

        // The edit screen is paused while WhatsAppStandIn.AddPackActivity runs on a copy of the
        // sent intent. It then receives that activity's result and resumes, as after returning
        // from another app.
        controller.pause();
        Activity whatsApp = Robolectric.buildActivity(WhatsAppStandIn.AddPackActivity.class, new Intent(sent.intent)).setup().get();
        shadowOf(activity).receiveResult(sent.intent, shadowOf(whatsApp).getResultCode(), shadowOf(whatsApp).getResultIntent());
        controller.resume();
        // The answer leads to the already-added state, with no not-added dialog.
        waitFor(() -> activity.binding.alreadyAddedButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.binding.addToWhatsAppButton.getVisibility());
        assertNull(notAddedDialog());
    }

    @Test
    public void whatsAppAnswerShowsNotAddedDialogOnlyWhenCancelledWithoutData() throws Exception {
        savePacks("7");
        installWhatsApp();
        StickerPackEditActivity activity = edit().get();
        // Only the third answer, cancelled with no data, shows the dialog; OK, or cancelled with a
        // validation error, does not.
        int[] codes = {Activity.RESULT_OK, Activity.RESULT_CANCELED, Activity.RESULT_CANCELED};
        Intent[] data = {null, new Intent().putExtra("validation_error", "bad tray"), null};
        for (int i = 0; i < codes.length; i++) {
            activity.binding.addToWhatsAppButton.performClick();
            Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(sent, codes[i], data[i]);
            assertEquals("answer " + i, i == 2, notAddedDialog() != null);
        }
        AlertDialog dialog = notAddedDialog();
        shadowOf(app).clearNextStartedActivities();
        // The negative button only closes the dialog and starts no activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void storePageFollowsInstalledAndEnabledWhatsApps() throws Exception {
        savePacks("7");
        StickerPackEditActivity activity = edit().get();
        String main = "http://play.google.com/store/apps/details?id=com.whatsapp";
        String business = "http://play.google.com/store/apps/details?id=com.whatsapp.w4b";
        String both = "https://play.google.com/store/apps/developer?id=WhatsApp+Inc.";
        // {WhatsApp, Business}: null = not installed, else its enabled flag
        Boolean[][] cases = {{null, null}, {true, null}, {null, true}, {true, true},
                {false, true}, {true, false}, {false, false}};
        // Neither package installed, or neither enabled, falls back to the WhatsApp page. A
        // disabled package counts as absent, and only both enabled gives the developer page.
        String[] pages = {main, main, business, both, business, main, main};
        for (int i = 0; i < cases.length; i++) {
            // Both packages are removed first so each case starts from nothing installed.
            shadowOf(app.getPackageManager()).removePackage("com.whatsapp");
            shadowOf(app.getPackageManager()).removePackage("com.whatsapp.w4b");
            if (cases[i][0] != null) install("com.whatsapp", cases[i][0]);
            if (cases[i][1] != null) install("com.whatsapp.w4b", cases[i][1]);
            // No ENABLE activity is registered here, so strict checking makes the add fail and
            // show the dialog.
            shadowOf(app).checkActivities(true);
            activity.addStickerPack("7", "Pack 7");
            AlertDialog dialog = notAddedDialog();
            shadowOf(app).checkActivities(false);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("case " + i, pages[i], shadowOf(app).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void listMarksPacksWhatsAppHas() throws Exception {
        savePacks("1", "2");
        installWhatsApp();
        // Pack 1 is reported as added and pack 2 is not.
        WhatsAppStandIn.addedPacks.add(AUTHORITY + "/1");
        StickerPackListActivity list = Robolectric.buildActivity(StickerPackListActivity.class).setup().get();
        // Waits until the adapter holds a list other than the activity's own and row 1 is bound.
        waitFor(() -> list.adapter.stickerPacks != list.stickerPackList && list.recyclerView.findViewHolderForAdapterPosition(1) != null);

        assertEquals(app.getString(R.string.already_added), row(list, 0).getContentDescription());
        // An added pack's button is labelled already added and takes no clicks.
        assertFalse(row(list, 0).hasOnClickListeners());
        assertEquals(app.getString(R.string.add_to_whatsapp), row(list, 1).getContentDescription());
        assertTrue(row(list, 1).hasOnClickListeners());
    }

    @Test
    public void alreadyAddedButtonSharesStoreLinkToWhatsApp() throws Exception {
        savePacks("7");
        installWhatsApp();
        WhatsAppStandIn.addedPacks.add(AUTHORITY + "/7");
        StickerPackEditActivity activity = edit().get();
        assertEquals(View.VISIBLE, activity.binding.alreadyAddedButton.getVisibility());

        activity.binding.alreadyAddedButton.performClick();
        // The share goes straight to the WhatsApp package as plain text ending with this app's
        // store link.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                " : https://play.google.com/store/apps/details?id=com.ixdator.android.stickers"));
    }
}
