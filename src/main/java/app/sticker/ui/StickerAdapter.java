/*
 * RecyclerView adapter showing the stickers of one pack as square image cells. Each cell loads its
 * image from a content URI built from the pack identifier and the sticker's file name, and a tap
 * or long press goes to the listener as onDeleteClick or onMoveClick with the cell's position.
 */
package app.sticker.ui;

import com.ixdator.android.stickers.StickerPack;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdator.android.stickers.R;

import ads.UriRegistrar;

public final class StickerAdapter extends RecyclerView.Adapter {
    /**
     * Set after construction; the click listeners check it for null, so cells ignore taps and long
     * presses until it is set.
     */
    public StickerAdapterListener listener;
    public final LayoutInflater inflater;
    public final int itemSize;
    public final int padding;
    public final StickerPack pack;

    @Override
    public final int getItemCount() {
        // The count comes straight from the pack's list, so callers must notify the adapter after
        // changing that list.
        return this.pack.stickers.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder)viewHolder;
        String identifier = this.pack.identifier;
        String imageFile = this.pack.stickers.get(position).imageFile;
        Uri uri = new Uri.Builder().scheme("content")
                .authority(UriRegistrar.AUTHORITY).appendPath("stickers_asset")
                .appendPath(identifier).appendPath(imageFile).build();
        stickerViewHolder.stickerImageView.setImageURI(uri);
        // The position is captured at bind time and matches the list again only after a rebind
        // such as notifyDataSetChanged.
        stickerViewHolder.stickerImageView.setOnClickListener(new StickerClickListener(this, position));
        stickerViewHolder.stickerImageView.setOnLongClickListener(new StickerLongClickListener2(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = this.inflater.inflate(R.layout.sticker_image, viewGroup, false);
        StickerViewHolder stickerViewHolder = new StickerViewHolder(view);
        ViewGroup.LayoutParams layoutParams = stickerViewHolder.stickerImageView.getLayoutParams();
        // Every cell gets the same width and height, itemSize pixels, and the same padding on all
        // four sides.
        layoutParams.width = this.itemSize;
        layoutParams.height = this.itemSize;
        stickerViewHolder.stickerImageView.setLayoutParams(layoutParams);
        int padding = this.padding;
        stickerViewHolder.stickerImageView.setPadding(padding, padding, padding, padding);
        return stickerViewHolder;
    }

    public StickerAdapter(LayoutInflater layoutInflater, int itemSize, int padding, StickerPack stickerPack) {
        this.inflater = layoutInflater;
        this.itemSize = itemSize;
        this.padding = padding;
        this.pack = stickerPack;
    }

    public interface StickerAdapterListener {
        void onDeleteClick(View view, int position);

        void onMoveClick(View view, int position);
    }

}
