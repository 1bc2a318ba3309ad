/*
 * Handles the add-sticker button. After closing popups and clearing the selection, it either
 * refuses with a dialog when the pack is full or starts the image picker, asking for storage
 * permission first when it is missing.
 */
package app.sticker.ui;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AlertDialog;

import com.ixdator.android.stickers.R;
import com.ixdator.android.stickers.StickerPackEditActivity;

import app.media.Checks;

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

		Checks.checkParameterIsNotNull(activity, "this$0");

		activity.dismissPopups();

		activity.resetSelection();

		// A pack holds at most 30 stickers here: with 29 the picker opens, and with 30 or more the
		// error dialog appears.
		if (activity.getStickerPack().stickers.size() > 29) {
			AlertDialog.Builder builder = new AlertDialog.Builder( activity );

			builder.setMessage(R.string.add_sticker_error_dialog_message);
			
			builder.setCancelable(true);
			
			builder.setPositiveButton(R.string.pls_ok, NoOpDialogClickListener.instance);

			AlertDialog dialog = builder.create();
			
			dialog.show();
			
			// Kept in the activity's dialog field, which other handlers in this package also
			// overwrite with their own dialogs.
			activity.dialog = dialog;
		}
		else {
			// The picker opens only when the permission is granted. Otherwise the storage permission is
			// requested with request code 1.
			if ((ContextCompat.checkSelfPermission( activity, "android.permission.WRITE_EXTERNAL_STORAGE")) == PackageManager.PERMISSION_GRANTED) {
				// The picker offers only image MIME types.
				activity.pickImageLauncher.launch("image/*");
				
				activity.overridePendingTransition(R.anim.pls_slide_in_right, R.anim.pls_slide_out_left);
			}
			else {
				ActivityCompat.requestPermissions( activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
			}
		}
	}
}
