/*
 * Groups references to a progress screen's views (an anchor view, a progress bar and two frame
 * layouts) as public final fields, set once in the constructor and read directly by callers.
 */
package app.ui.progress;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;

public final class ProgressBinding {
    public final View anchorView;
    public final ProgressBar progressBar;
    public final FrameLayout adFrame;
    public final FrameLayout addStickerPackButton;

    /**
     * Both frame layouts share a type, so swapping the ad and button arguments still compiles but
     * binds each field to the other view.
     */
    public ProgressBinding(LinearLayoutCompat linearLayout, FrameLayout adFrameLayout, FrameLayout addButtonLayout, View view, ProgressBar progressBar) {
        adFrame = adFrameLayout;
        addStickerPackButton = addButtonLayout;
        anchorView = view;
        this.progressBar = progressBar;
    }
}
