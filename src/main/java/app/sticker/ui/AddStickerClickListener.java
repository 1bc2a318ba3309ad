package app.sticker.ui;

import android.view.View;

import androidx.appcompat.app.AlertController;

import com.ixdator.android.stickers.R;
import com.ixdator.android.stickers.StickerPackEditActivity;

import app.media.v6;

public final class AddStickerClickListener implements View.OnClickListener
{
	public final StickerPackEditActivity activity;

	public AddStickerClickListener( StickerPackEditActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		StickerPackEditActivity activity = this.activity;
		StickerPackEditActivity.Companion companion = StickerPackEditActivity.companion;

		v6.i(activity, "this$0");

		activity.dismissPopups();

		activity.resetSelection();

		// More than 29 means the pack already has 30 or more stickers, so an error dialog replaces
		// the image picker.
		if (activity.getStickerPack().stickers.size() > 29) {
			androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2( activity );

			builder.b(R.string.add_sticker_error_dialog_message);
			
			AlertController.b_2 params = builder.a;
			
			params.m = true;
			
			builder.d(R.string.pls_ok, NoOpDialogClickListener.instance);

			androidx.appcompat.app.b_2 dialog = builder.a();
			
			dialog.show();
			
			activity.dialog = dialog;
		}
		else {
			// The picker opens only when the check returns 0. Otherwise the storage permission is
			// requested with request code 1.
			if ((z.a_2.a( activity, "android.permission.WRITE_EXTERNAL_STORAGE")) == 0) {
				activity.imagePicker.a("image/*");
				
				activity.overridePendingTransition(R.anim.pls_slide_in_right, R.anim.pls_slide_out_left);
			}
			else {
				y.a_2.b( activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
			}
		}
	}
}
