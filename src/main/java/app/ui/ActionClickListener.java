/*
 * Shares one click handler between two hosts, chosen by mode. Mode 0 opens the privacy policy from
 * the consent activity. Any other mode shows the sticker loader's loading state and runs
 * AddStickerTask on a new background thread.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ixdator.android.plslibrary.PLsConsentActivity;
import com.ixdator.android.stickers.LoadActivity;

import app.media.AdCallbacks;
import app.sticker.ui.AddStickerTask;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final androidx.appcompat.app.AppCompatActivity host;

    @Override
    public final void onClick(View view) {
        // Mode 0 requires the host to be a PLsConsentActivity and any other mode requires a
        // LoadActivity; otherwise the cast throws ClassCastException.
        switch (this.mode) {
            case 0: {
                PLsConsentActivity activity = (PLsConsentActivity) this.host;
                AdCallbacks.openPrivacyPolicy(activity);
                break;
            }
            default: {
                LoadActivity activity = (LoadActivity) this.host;
                activity.showLoading();
                // The handler is bound to the main looper, so the worker task can post UI work
                // back to the main thread.
                Handler handler = new Handler(Looper.getMainLooper());
                new Thread(new AddStickerTask(activity, handler)).start();
            }
        }
    }

    public ActionClickListener(androidx.appcompat.app.AppCompatActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

}
