/*
 * Caches the StickerImageView of a sticker grid item so binding code can reach it without repeated
 * lookups.
 */
package app.sticker.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdator.android.stickers.R;
import com.ixdator.android.stickers.StickerImageView;

import app.media.Checks;

public final class StickerViewHolder extends RecyclerView.ViewHolder
{
    public final StickerImageView stickerImageView;

    public StickerViewHolder( View itemView )
    {
        super( itemView );
        View view = itemView.findViewById( R.id.stickerImageView );
        Checks.checkExpressionNotNull( view, "itemView.findViewById( R.id.stickerImageView )" );
        // The cast assumes the stickerImageView id is a StickerImageView, and any other view type
        // raises ClassCastException here at construction.
        stickerImageView = (StickerImageView) view;
    }
}
