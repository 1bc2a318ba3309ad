package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ixdator.android.plslibrary.PLsConsentActivity;
import com.ixdator.android.stickers.LoadActivity;

import app.ads.PrivacyPolicy;
import loader.LoadRunnable;

/**
 * Mode 0 opens the privacy policy; any other mode starts loading.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final base.HostActivity host;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // host must match the mode's activity type, or the cast throws ClassCastException.
                PLsConsentActivity activity = (PLsConsentActivity) this.host;
                PrivacyPolicy.open(activity);
                break;
            }
            default: {
                LoadActivity activity = (LoadActivity) this.host;
                activity.showProgress();
                // The main-looper handler goes to the worker thread so LoadRunnable can post back
                // to the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                new Thread(new LoadRunnable(activity, handler)).start();
            }
        }
    }

    public ActionClickListener(base.HostActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

}
