/*
 * Handles confirmation of the delete-pack dialog: shows the edit screen's progress bar, disables
 * its buttons, then runs DeletePackTask on a new background thread.
 */
package app.sticker.ui;

import android.content.DialogInterface;
import android.view.View;

import com.ixdator.android.stickers.StickerPackEditActivity;

import app.media.Checks;
import app.ui.progress.StickerPackEditBinding;

public final class DeletePackConfirmListener implements android.content.DialogInterface.OnClickListener
{
    public final StickerPackEditActivity activity;

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        StickerPackEditActivity activity = this.activity;

        Checks.checkParameterNotNull( activity, "this$0" );

        // The binding must have been assigned before the dialog can be confirmed; otherwise the
        // uninitialised-property path throws.
        StickerPackEditBinding binding = activity.binding;
        if( binding == null )
        {
            Checks.throwUninitializedPropertyAccess( "vb" );
            throw null;
        }
        View progressBar = binding.progressBar;
        Checks.checkExpressionNotNull( progressBar, "vb.progressBar" );
        progressBar.setVisibility( View.VISIBLE );
        // Buttons are disabled before the thread starts so no further action can begin while the
        // deletion runs.
        activity.disableButtons();
        // The dialog's which argument is not consulted, so every click that reaches this listener
        // starts a deletion.
        new Thread( new DeletePackTask( activity ) ).start();
    }

    public DeletePackConfirmListener( StickerPackEditActivity activity )
    {
        this.activity = activity;
    }
}
