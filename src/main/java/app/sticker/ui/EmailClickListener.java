/*
 * Opens a chooser for sending an email to the address captured when the listener was created.
 */
package app.sticker.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import com.ixdator.android.stickers.R;
import com.ixdator.android.stickers.StickerPackInfoActivity;

import app.media.Checks;

public final class EmailClickListener implements View.OnClickListener
{
    public final StickerPackInfoActivity activity;
    public final String email;

    @Override
    public final void onClick( View it )
    {
        StickerPackInfoActivity activity = this.activity;
        String email = this.email;
        Checks.checkParameterNotNull( activity, "this$0" );
        Checks.checkNotNull( email );
        // fromParts builds a mailto URI with the address as its scheme-specific part and no
        // fragment, and ACTION_SENDTO with that URI targets apps that send to such addresses.
        Uri uri = Uri.fromParts( "mailto", email, null );
        Intent emailIntent = new Intent( Intent.ACTION_SENDTO, uri );
        // The same address is also put into EXTRA_EMAIL as a one-element array.
        emailIntent.putExtra( Intent.EXTRA_EMAIL, new String[]{email} );
        Resources resources = activity.getResources();
        String title = resources.getString( R.string.info_send_email_to_prompt );
        // The chooser is titled with the info_send_email_to_prompt string, so the user picks the
        // app each time instead of a default being used.
        Intent chooser = Intent.createChooser( emailIntent, title );
        activity.startActivity( chooser );
    }

    public EmailClickListener( StickerPackInfoActivity activity, String email )
    {
        this.activity = activity;
        this.email = email;
    }
}
