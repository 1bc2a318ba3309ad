/*
 * Tests how EntryActivity routes a start. With launcher flags it initializes SecurityUtils, stores
 * the app's version code under "KEY_OF_PREVIOUS_VERSION_CODE", hides the action bar, finishes and
 * opens the sticker list. Without NEW_TASK it only restarts itself with the launcher flags and
 * finishes. installPlayServices and launcherIntent are shared helpers that other tests call as
 * well.
 */
package com.ixdator.android.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.preference.PreferenceManager;

import app.ads.SecurityUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {
    /**
     * The flags of a tap on the launcher icon; a relaunch must carry exactly these.
     */
    static final int LAUNCHER_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
    private final Application app = RuntimeEnvironment.getApplication();

    /** A device with Play services installed. */
    public static void installPlayServices() {
        // Registers an enabled package named com.google.android.gms with the shadow package
        // manager, which the app's check then finds as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static Intent launcherIntent(int flags) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), EntryActivity.class.getName()).addFlags(flags);
    }

    @Before
    public void reset() {
        // Clearing the cached packs makes the list read from storage, and clearing the flag lets
        // the test see EntryActivity set it again.
        StickerContentProvider.cachedStickerPacks = null;
        SecurityUtils.initialized = false;
    }

    @Test
    public void launcherStartOpensTheListRecordingTheVersion() throws Exception {
        installPlayServices();
        // An uncommon version code, so the stored 7 can only have come from the package info.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(7);
        // One pack saved to storage; with the cache cleared, the list has to load it from here.
        StickerPackStorage.saveStickerPacks(app, new ArrayList<>(Collections.singletonList(new StickerPack("1", "Pack 1", "Me", "t.png", "", "", "", ""))));

        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, launcherIntent(LAUNCHER_FLAGS)).setup().get();
        assertTrue(entry.isFinishing());
        assertFalse(entry.getSupportActionBar().isShowing());
        assertTrue(SecurityUtils.initialized);
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(app).getInt("KEY_OF_PREVIOUS_VERSION_CODE", 0));
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(StickerPackListActivity.class.getName(), next.getComponent().getClassName());

        StickerPackListActivity list = Robolectric.buildActivity(StickerPackListActivity.class, next).setup().get();
        // Lets the list's posted loading finish before its adapter is counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertEquals("Pack 1", list.stickerPackList.get(0).name);
    }

    @Test
    public void startWithoutNewTaskRelaunchesWithTheLauncherFlags() {
        installPlayServices();
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, launcherIntent(0)).setup().get();
        assertTrue(entry.isFinishing());
        // A null binding shows the activity returned before inflating its layout.
        assertNull(entry.binding);
        Intent relaunch = shadowOf(entry).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, relaunch.getAction());
        assertTrue(relaunch.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(LAUNCHER_FLAGS, relaunch.getFlags());
        // Only the relaunch was started; the list is not opened on this path.
        assertNull(shadowOf(entry).getNextStartedActivity());

        EntryActivity again = Robolectric.buildActivity(EntryActivity.class, relaunch).setup().get();
        assertEquals(StickerPackListActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
