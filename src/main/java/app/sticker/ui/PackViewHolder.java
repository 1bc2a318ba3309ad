/*
 * Holds one row of a pack list, looking up the title, publisher, file size, add button and image
 * strip views once in the constructor so that binding a row can reuse them instead of searching
 * the view tree again.
 */
package app.sticker.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdator.android.stickers.R;

public final class PackViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView publisherView;
    public final TextView fileSizeView;
    public final ImageView addButtonView;
    public final LinearLayout imageListView;

    public View container;

    public PackViewHolder(View view) {
        super(view);
        this.container = view;
        // Each lookup is cast to its widget type, so a layout whose ids point at other view types
        // makes construction throw ClassCastException.
        View view2 = view.findViewById(R.id.sticker_pack_title);
        this.titleView = (TextView)view2;
        View view3 = this.container.findViewById(R.id.sticker_pack_publisher);
        this.publisherView = (TextView)view3;
        View view4 = this.container.findViewById(R.id.sticker_pack_filesize);
        this.fileSizeView = (TextView)view4;
        View view5 = this.container.findViewById(R.id.add_button_on_list);
        this.addButtonView = (ImageView)view5;
        View view6 = this.container.findViewById(R.id.sticker_packs_list_item_image_list);
        this.imageListView = (LinearLayout)view6;
    }
}
