/*
 * Handles the result of an edit started from the pack edit screen: on RESULT_OK it shows the
 * progress bar, disables the buttons and runs RefreshPackTask on a new thread, which posts its UI
 * follow-up back through the activity's main handler.
 */
package app.sticker.ui;

import android.app.Activity;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.ads.ViewUtils;

import com.ixdator.android.stickers.StickerPackEditActivity;

public final class EditResultCallback implements ActivityResultCallback {
    public final StickerPackEditActivity activity;

    public EditResultCallback(StickerPackEditActivity stickerPackEditActivity) {
        this.activity = stickerPackEditActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        StickerPackEditActivity activity = this.activity;
        ActivityResult result = (ActivityResult) obj;
        // Any other result code leaves the screen untouched.
        if (result.getResultCode() == Activity.RESULT_OK) {
            ProgressBar progressBar = activity.binding.progressBar;
            ViewUtils.show(progressBar);
            activity.disableButtons();
            new Thread(new RefreshPackTask(activity)).start();
        }
    }
}
