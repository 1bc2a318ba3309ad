/*
 * Opens the URL captured at construction with an ACTION_VIEW intent when the view is clicked.
 */
package app.sticker.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixdator.android.stickers.StickerPackInfoActivity;

import app.media.Checks;

public final class PackUrlClickListener implements View.OnClickListener
{
    public final StickerPackInfoActivity context;
    public final String url;

    @Override
    public final void onClick( View it )
    {
        Context context = this.context;
        String url = this.url;
        Checks.checkParameterNotNull( context, "this$0" );
        Checks.checkNotNull( url );
        // Uri.parse does not validate the string, so a malformed URL is passed on as it is. If no
        // app handles the intent, startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse( url );
        context.startActivity( new Intent( Intent.ACTION_VIEW, uri ) );
    }

    public PackUrlClickListener( StickerPackInfoActivity context, String url )
    {
        this.context = context;
        this.url = url;
    }
}
