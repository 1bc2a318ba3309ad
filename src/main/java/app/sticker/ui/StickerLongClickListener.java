/*
 * On a long press, asks for confirmation before deleting, using the DeleteStickerDialog style. The
 * delete button goes to DeletePackConfirmListener, and cancel does nothing.
 */
package app.sticker.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixdator.android.stickers.R;
import com.ixdator.android.stickers.StickerPackEditActivity;

import app.media.Checks;

public final class StickerLongClickListener implements View.OnLongClickListener
{
	public final StickerPackEditActivity activity;

	public StickerLongClickListener( StickerPackEditActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view)
	{
		StickerPackEditActivity activity = this.activity;

		Checks.checkParameterIsNotNull(activity, "this$0");

		AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DeleteStickerDialog);

		builder.setTitle(R.string.delete_dialog_title);
		builder.setMessage(R.string.delete_dialog_message);

		builder.setCancelable(true);

		builder.setPositiveButton(R.string.delete_dialog_delete, new DeletePackConfirmListener(activity));
		builder.setNegativeButton(R.string.pls_cancel, NoOpDialogClickListener.instance);

		AlertDialog dialog = builder.create();

		dialog.show();
		
		// The shown dialog replaces whatever the activity's dialog field held.
		activity.dialog = dialog;
		
		// Returning true consumes the long press, so the view's normal click does not also fire.
		return true;
	}
}
