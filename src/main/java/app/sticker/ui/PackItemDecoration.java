/*
 * Gives every pack-list item the same spacing: all offsets zero except a bottom gap read from
 * recycler_view_margin_bottom through the application context.
 */
package app.sticker.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdator.android.plslibrary.PLsApplication;
import com.ixdator.android.stickers.R;

import app.media.Checks;

public final class PackItemDecoration extends RecyclerView.ItemDecoration
{
    @Override
    public final void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state )
    {
        Checks.checkParameterNotNull( outRect, "outRect" );
        Checks.checkParameterNotNull( view, "view" );
        Checks.checkParameterNotNull( parent, "parent" );
        Checks.checkParameterNotNull( state, "state" );

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.getViewLayoutPosition();

        // All four sides are cleared first, so only the bottom value set next takes effect for
        // each item.
        outRect.set( 0, 0, 0, 0 );

        {
            // The size comes from PLsApplication.appContext, which must be set by then or the null
            // check throws.
            Context context = PLsApplication.appContext;
            Checks.checkNotNull( context );
            outRect.bottom = ( context.getResources().getDimensionPixelSize( R.dimen.recycler_view_margin_bottom ) );
        }
    }
}
