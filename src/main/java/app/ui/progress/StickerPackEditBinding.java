/*
 * Holds the edit screen's views as final fields, built once from views passed in and never
 * inflated or looked up here. The add-sticker, add-to-WhatsApp, already-added and delete buttons
 * are separate frames, so the code using this binding decides which of them shows.
 */
package app.ui.progress;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixdator.android.stickers.BottomFadingRecyclerView;
import com.ixdator.android.stickers.StickerImageView;

/**
 * The edit screen's views, fixed at construction.
 */
public final class StickerPackEditBinding {
    public final LinearLayoutCompat root;
    public final FrameLayout adFrame;
    public final FrameLayout addStickerButton;
    public final FrameLayout addToWhatsAppButton;
    public final FrameLayout alreadyAddedButton;
    public final FrameLayout deleteButton;
    public final View divider;
    public final View marginBottomView;
    public final TextView packNameTextView;
    public final TextView packSizeTextView;
    public final ProgressBar progressBar;
    public final TextView publisherTextView;
    public final BottomFadingRecyclerView recyclerView;
    public final StickerImageView trayIconImageView;

    /**
     * Arguments are stored in the order given, with no null checks. Runs of same-typed parameters,
     * such as the five FrameLayouts in a row or the pack name and size TextViews, compile even
     * when swapped, so any change here must move the caller's arguments with it.
     */
    public StickerPackEditBinding(LinearLayoutCompat root, FrameLayout adFrame, FrameLayout addStickerButton,
            FrameLayout addToWhatsAppButton, FrameLayout alreadyAddedButton, FrameLayout deleteButton, View divider,
            View marginBottomView, TextView packNameTextView, TextView packSizeTextView, ProgressBar progressBar,
            TextView publisherTextView, BottomFadingRecyclerView recyclerView, StickerImageView trayIconImageView) {
        this.root = root;
        this.adFrame = adFrame;
        this.addStickerButton = addStickerButton;
        this.addToWhatsAppButton = addToWhatsAppButton;
        this.alreadyAddedButton = alreadyAddedButton;
        this.deleteButton = deleteButton;
        this.divider = divider;
        this.marginBottomView = marginBottomView;
        this.packNameTextView = packNameTextView;
        this.packSizeTextView = packSizeTextView;
        this.progressBar = progressBar;
        this.publisherTextView = publisherTextView;
        this.recyclerView = recyclerView;
        this.trayIconImageView = trayIconImageView;
    }
}
