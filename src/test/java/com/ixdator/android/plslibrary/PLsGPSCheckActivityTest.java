/*
 * Follows the Play services check from start to end. An EntryActivity on a device without Play
 * services finishes and starts PLsGPSCheckActivity, naming its own class in "src_activity_class".
 * That screen shows a dialog that cannot be cancelled. On the next resume after installation it
 * closes the dialog, finishes and restarts the source class with NEW_TASK and CLEAR_TOP. The
 * restarted EntryActivity then moves on to the sticker list.
 */
package com.ixdator.android.plslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.ixdator.android.stickers.EntryActivity;
import com.ixdator.android.stickers.EntryActivityTest;
import com.ixdator.android.stickers.StickerPackListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PLsGPSCheckActivityTest {
    @Test
    public void missingPlayServicesShowsTheDialogThenReturnsOnceInstalled() {
        // Launcher flags are set so that EntryActivity does not take its relaunch path and goes
        // straight to the check.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), EntryActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, launch).setup().get();
        assertTrue(entry.isFinishing());
        Intent check = shadowOf(entry).getNextStartedActivity();
        assertEquals(PLsGPSCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(EntryActivity.class, check.getSerializableExtra("src_activity_class"));

        ActivityController<PLsGPSCheckActivity> controller = Robolectric.buildActivity(PLsGPSCheckActivity.class, check).setup();
        // The dialog is taken from Robolectric's record of the latest AlertDialog shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so the screen can only move on once Play services exist.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(controller.get().isFinishing());

        // Installing alone changes nothing on screen; the check runs again only on the following
        // resume.
        EntryActivityTest.installPlayServices();
        controller.pause().resume();
        assertFalse(dialog.isShowing());
        assertTrue(controller.get().isFinishing());
        Intent back = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), back.getComponent().getClassName());
        // assertEquals on the whole flag set means no other flags may be added.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());

        EntryActivity again = Robolectric.buildActivity(EntryActivity.class, back).setup().get();
        // With Play services now present, the restarted entry opens the list.
        assertEquals(StickerPackListActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
