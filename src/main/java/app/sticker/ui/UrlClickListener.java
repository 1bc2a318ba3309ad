/*
 * Launches an ACTION_VIEW intent for the URL given at construction when its view is clicked.
 */
package app.sticker.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixdator.android.stickers.StickerPackInfoActivity;

import app.media.Checks;

public final class UrlClickListener implements View.OnClickListener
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
        // Uri.parse accepts the string without validation. If no installed app handles the
        // resulting intent, startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse( url );
        context.startActivity( new Intent( Intent.ACTION_VIEW, uri ) );
    }

    public UrlClickListener( StickerPackInfoActivity context, String url )
    {
        this.context = context;
        this.url = url;
    }
}
