/*
 * Confirms removal of the sticker at a stored index. It shows the progress bar, closes popups and
 * hands the actual removal to a TaskRunnable on a new thread.
 */
package app.sticker.ui;

import com.ixdator.android.stickers.Sticker;

import android.content.DialogInterface;
import android.view.View;

import kotlin.collections.CollectionsKt;

import com.ixdator.android.stickers.StickerPackEditActivity;

import app.ui.progress.StickerPackEditBinding;
import app.media.Checks;

public final class StickerRemoveClickListener implements DialogInterface.OnClickListener
{
	public final int index;
	public final StickerPackEditActivity activity;

	public StickerRemoveClickListener( StickerPackEditActivity activity, int index )
	{
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		StickerPackEditActivity activity = this.activity;
		int index = this.index;

		Checks.checkParameterIsNotNull(activity, "this$0");

		// getOrNull returns null when index is outside the list, for example 5 on a pack that now
		// has 3 stickers, so a stale index does nothing.
		Sticker stickerToRemove = CollectionsKt.getOrNull(activity.getStickerPack().stickers, index);

		if (stickerToRemove != null) {
			StickerPackEditBinding binding = activity.binding;

			if (binding == null) {
				Checks.throwUninitializedPropertyAccess("vb");
				throw null;
			}

			View progressBar = binding.progressBar;

			Checks.checkExpressionValueIsNotNull(progressBar, "vb.progressBar");
			
			progressBar.setVisibility(View.VISIBLE);

			activity.dismissPopups();

			// Kind 1 selects TaskRunnable's removal branch, so the storage work runs off the main
			// thread.
			new Thread(new TaskRunnable(activity, stickerToRemove, 1)).start();
		}
	}
}
