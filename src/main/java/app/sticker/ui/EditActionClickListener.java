package app.sticker.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ixdator.android.stickers.StickerPackEditActivity;
import com.ixdator.android.stickers.StickerPackListActivity;

import app.ui.progress.ProgressBinding;
import app.media.Checks;

/**
 * One listener serves two screens. kind 0 casts target to the edit activity and any other kind to
 * the list activity, so a mismatched target fails the cast.
 */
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
		// This path deletes the pack without a confirmation dialog.
		case 0:
			StickerPackEditActivity activity1 = (StickerPackEditActivity)this.target;
			StickerPackEditActivity.Companion companion1 = StickerPackEditActivity.Companion;
			Checks.checkParameterIsNotNull(activity1, "this$0");

			activity1.dismissPopups();

			activity1.resetSelection();

			String identifier = activity1.getStickerPack().identifier;

			String name = activity1.getStickerPack().name;
			Checks.checkNotNull(name);

			activity1.addStickerPack(identifier, name);

			break;
		default:
			StickerPackListActivity activity2 = (StickerPackListActivity)this.target;
			int state = StickerPackListActivity.STATE_NONE;

			Checks.checkParameterIsNotNull(activity2, "this$0");

			ProgressBinding binding = activity2.viewBinding;
			
			if (binding == null) {
				Checks.throwUninitializedPropertyAccess("vb");
				throw null;
			}

			View view3 = binding.secondFrame;

			// Disabling the frame keeps a second tap from starting another load while one is
			// running.
			view3.setEnabled(false);

			ProgressBinding binding2 = activity2.viewBinding;
			
			if (binding2 == null) {
				Checks.throwUninitializedPropertyAccess("vb");
				throw null;
			}

			View progressBar = binding2.progressBar;
	
			Checks.checkExpressionValueIsNotNull(progressBar, "vb.progressBar");
			
			progressBar.setVisibility(View.VISIBLE);

			// A handler on the main looper lets the loader thread post its results back to the UI.
			Handler handler = new Handler(Looper.getMainLooper());

			new Thread(new DefaultPackLoader(activity2, handler)).start();

			break;
		}
	}
}
