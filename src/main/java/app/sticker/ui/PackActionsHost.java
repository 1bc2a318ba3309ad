/*
 * Binds each sticker pack to a list row: its text fields, preview images loaded through the
 * content provider, and an add button whose look and click depend on whether the pack is already
 * added. Row clicks go to OpenPackEditClickListener with the row position, and add clicks go to
 * PackClickListener with the pack.
 */
package app.sticker.ui;

import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdator.android.stickers.R;
import com.ixdator.android.stickers.StickerImageView;
import com.ixdator.android.stickers.StickerPack;
import com.ixdator.android.stickers.StickerPackListActivity;

import java.util.List;

import ads.UriRegistrar;

/**
 * The pack list: one row per pack with its title, publisher, size, up to imageCount preview
 * images, and an add button, or the added state for a pack WhatsApp already has.
 */
public final class PackActionsHost extends RecyclerView.Adapter<PackViewHolder>
{
    public final StickerPackListActivity activity;
    /**
     * Not final, so the list can be replaced; binding and getItemCount read whichever list is
     * current.
     */
    public List<StickerPack> stickerPacks;
    public final Listener listener;
    public int imageCount = 5;

    public interface Listener
    {
        void onAddClicked( StickerPack stickerPack );
    }

    public PackActionsHost( StickerPackListActivity activity, List<StickerPack> stickerPacks, Listener listener )
    {
        this.activity = activity;
        this.stickerPacks = stickerPacks;
        this.listener = listener;
    }

    @Override
    public PackViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        return new PackViewHolder( activity.getLayoutInflater().inflate( R.layout.sticker_packs_list_item, parent, false ) );
    }

    @Override
    public void onBindViewHolder( PackViewHolder holder, int position )
    {
        StickerPack pack = stickerPacks.get( position );
        holder.titleView.setText( pack.name );
        holder.publisherView.setText( pack.publisher );
        holder.fileSizeView.setText( Formatter.formatShortFileSize( activity, pack.totalSize ) );
        holder.container.setOnClickListener( new OpenPackEditClickListener( this, position ) );

        // Rows are recycled, so the previous pack's previews are cleared before the new ones are
        // added.
        holder.imageListView.removeAllViews();
        // Shows min(imageCount, stickers) previews: a pack of 3 stickers gives 3, and a pack of 30
        // gives 5.
        for( int i = 0; i < Math.min( imageCount, pack.stickers.size() ); i++ )
        {
            StickerImageView image = (StickerImageView) activity.getLayoutInflater().inflate( R.layout.sticker_packs_list_image_item, holder.imageListView, false );
            image.setImageURI( new Uri.Builder().scheme( "content" ).authority( UriRegistrar.AUTHORITY )
                    .appendPath( "stickers_asset" ).appendPath( pack.identifier ).appendPath( pack.stickers.get( i ).imageFile ).build() );
            holder.imageListView.addView( image );
        }

        if( pack.isWhitelisted )
        {
            holder.addButtonView.setImageResource( R.drawable.ic_added_on_list );
            holder.addButtonView.setContentDescription( activity.getString( R.string.already_added ) );
            // setOnClickListener(null) leaves the view clickable, so clickable is turned off
            // explicitly to ignore presses on an added pack.
            holder.addButtonView.setOnClickListener( null );
            holder.addButtonView.setClickable( false );
        }
        else
        {
            holder.addButtonView.setImageResource( R.drawable.ic_add_on_list );
            holder.addButtonView.setContentDescription( activity.getString( R.string.add_to_whatsapp ) );
            // Setting a listener makes the button clickable again, which undoes
            // setClickable(false) left on a recycled row.
            holder.addButtonView.setOnClickListener( new PackClickListener( this, pack ) );
        }
    }

    @Override
    public int getItemCount()
    {
        return stickerPacks.size();
    }
}
