/*
 * Holds the load screen's views as final fields so code such as ErrorRunnable can reach them
 * directly; it never inflates or finds views itself.
 */
package app.ui.progress;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixdator.android.stickers.LoadImageView;

/**
 * The load screen's views, fixed at construction.
 */
public final class ActivityLoadBinding {
    public final LinearLayoutCompat root;
    public final FrameLayout adFrame;
    public final FrameLayout cancelButton;
    public final LoadImageView imageView;
    public final FrameLayout loadButton;
    public final View marginBottomView;
    public final ProgressBar progressBar;
    public final TextView textView_addError;
    public final TextView textView_loadError;
    public final View transparentView;

    /**
     * Stores each argument as given, with no null check. Callers pass views by position, and
     * neighbouring parameters of one type, such as the two error TextViews, compile even when
     * swapped.
     */
    public ActivityLoadBinding(LinearLayoutCompat root, FrameLayout adFrame, FrameLayout cancelButton, LoadImageView imageView,
            FrameLayout loadButton, View marginBottomView, ProgressBar progressBar, TextView textView_addError,
            TextView textView_loadError, View transparentView) {
        this.root = root;
        this.adFrame = adFrame;
        this.cancelButton = cancelButton;
        this.imageView = imageView;
        this.loadButton = loadButton;
        this.marginBottomView = marginBottomView;
        this.progressBar = progressBar;
        this.textView_addError = textView_addError;
        this.textView_loadError = textView_loadError;
        this.transparentView = transparentView;
    }
}
