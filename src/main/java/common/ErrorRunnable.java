package common;

import android.view.View;

import com.ixdator.android.stickers.LoadActivity;

/**
 * kind 2: adding the sticker failed; loading ends and the add error shows. Runs on the main thread.
 */
public final class ErrorRunnable implements Runnable {
    public final LoadActivity activity;
    public final int kind;

    public ErrorRunnable(LoadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.hideLoading();
        activity.binding.textView_addError.setVisibility(View.VISIBLE);
    }
}
