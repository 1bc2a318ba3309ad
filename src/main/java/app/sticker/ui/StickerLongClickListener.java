package app.sticker.ui;

import android.view.View;

import androidx.appcompat.app.AlertController;

import com.ixdator.android.stickers.R;
import com.ixdator.android.stickers.StickerPackEditActivity;

import app.media.v6;

/**
 * Asks for confirmation before deleting. Returning true consumes the long press so no click
 * follows.
 */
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
		StickerPackEditActivity.Companion companion = StickerPackEditActivity.companion;

		v6.i(activity, "this$0");

		androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(activity, R.style.DeleteStickerDialog);

		builder.e(R.string.delete_dialog_title);
		builder.b(R.string.delete_dialog_message);

		AlertController.b_2 params = builder.a;

		params.m = true;

		builder.d(R.string.delete_dialog_delete, new StickerDeleteConfirmListener(activity));
		builder.c(R.string.pls_cancel, NoOpDialogClickListener.instance);

		androidx.appcompat.app.b_2 dialog = builder.a();

		dialog.show();
		
		// Replaces any earlier dialog reference held by the activity.
		activity.dialog = dialog;
		
		return true;
	}
}
