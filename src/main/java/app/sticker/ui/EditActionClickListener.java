/*
 * One click handler shared by two screens. Kind 0 adds the pack under edit to WhatsApp, and any
 * other kind starts loading the default pack on the list screen. Target is cast per branch, so it
 * must be a StickerPackEditActivity for kind 0 and a StickerPackListActivity otherwise.
 */
package app.sticker.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ixdator.android.stickers.StickerPackEditActivity;
import com.ixdator.android.stickers.StickerPackListActivity;

import app.ui.progress.ProgressBinding;
import app.media.Checks;

public final class EditActionClickListener implements View.OnClickListener
{
	public final int kind;
	public final AddStickerPackActivity target;

	public EditActionClickListener( AddStickerPackActivity target, int kind )
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view)
	{
		switch (this.kind) {
		// This path adds the pack being edited to WhatsApp.
		case 0:
			StickerPackEditActivity editActivity = (StickerPackEditActivity)this.target;
			Checks.checkParameterIsNotNull(editActivity, "this$0");

			// Popups close and the selection clears before the add, the same preparation the other
			// edit-screen buttons do.
			editActivity.dismissPopups();

			editActivity.resetSelection();

			String identifier = editActivity.getStickerPack().identifier;

			String name = editActivity.getStickerPack().name;
			Checks.checkNotNull(name);

			editActivity.addStickerPack(identifier, name);

			break;
		default:
			StickerPackListActivity listActivity = (StickerPackListActivity)this.target;

			Checks.checkParameterIsNotNull(listActivity, "this$0");

			ProgressBinding binding = listActivity.viewBinding;
			
			if (binding == null) {
				Checks.throwUninitializedPropertyAccess("vb");
				throw null;
			}

			View addStickerPackButton = binding.addStickerPackButton;

			// The button is disabled before the load starts, so further taps cannot start another
			// loader thread.
			addStickerPackButton.setEnabled(false);

			binding = listActivity.viewBinding;
			
			if (binding == null) {
				Checks.throwUninitializedPropertyAccess("vb");
				throw null;
			}

			View progressBar = binding.progressBar;
	
			Checks.checkExpressionValueIsNotNull(progressBar, "vb.progressBar");
			
			progressBar.setVisibility(View.VISIBLE);

			// The Handler is created here on the main looper and passed, with the activity, to the
			// loader that runs on a new thread.
			Handler handler = new Handler(Looper.getMainLooper());

			new Thread(new DefaultPackLoader(listActivity, handler)).start();

			break;
		}
	}
}
