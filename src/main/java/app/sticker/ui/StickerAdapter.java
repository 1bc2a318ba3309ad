package app.sticker.ui;

import com.ixdator.android.stickers.StickerPack;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdator.android.stickers.R;

/**
 * Shows the stickers of one pack as square images of itemSize with padding on every side.
 */
public final class StickerAdapter extends RecyclerView.Adapter {
    /**
     * May be null; the click listeners then do nothing.
     */
    public StickerAdapterListener listener;
    public final LayoutInflater inflater;
    public final int itemSize;
    public final int padding;
    public final StickerPack pack;

    @Override
    public final int getItemCount() {
        return this.pack.stickers.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder)viewHolder;
        String string2 = this.pack.identifier;
        String string3 = this.pack.stickers.get(n).imageFile;
        Uri uri = new Uri.Builder().scheme("content")
                .authority("com.ixdator.android.stickers.stickercontentprovider").appendPath("stickers_asset")
                .appendPath(string2).appendPath(string3).build();
        stickerViewHolder.stickerImageView.setImageURI(uri);
        int n2 = n;
        // New listeners on every bind keep the position in step with the recycled view.
        stickerViewHolder.stickerImageView.setOnClickListener(new StickerClickListener(this, n2));
        stickerViewHolder.stickerImageView.setOnLongClickListener(new StickerLongClickListener2(this, n2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates one sticker cell and forces its image to itemSize by itemSize with uniform
        // padding.
        View view = this.inflater.inflate(R.layout.sticker_image, viewGroup, false);
        StickerViewHolder stickerViewHolder = new StickerViewHolder(view);
        ViewGroup.LayoutParams layoutParams = stickerViewHolder.stickerImageView.getLayoutParams();
        layoutParams.width = this.itemSize;
        layoutParams.height = this.itemSize;
        stickerViewHolder.stickerImageView.setLayoutParams(layoutParams);
        int n = this.padding;
        stickerViewHolder.stickerImageView.setPadding(n, n, n, n);
        return stickerViewHolder;
    }

    public StickerAdapter(LayoutInflater layoutInflater, int n, int n2, StickerPack stickerPack) {
        this.inflater = layoutInflater;
        this.itemSize = n;
        this.padding = n2;
        this.pack = stickerPack;
    }

    public interface StickerAdapterListener {
        void onDeleteClick(View view, int position);

        void onMoveClick(View view, int position);
    }

}
