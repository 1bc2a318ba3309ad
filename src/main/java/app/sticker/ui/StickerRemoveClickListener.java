package app.sticker.ui;

import android.content.DialogInterface;
import android.view.View;

import com.ixdator.android.stickers.StickerPackEditActivity;

import app.ui.progress.StickerPackEditBinding;
import app.media.v6;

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
		StickerPackEditActivity.Companion companion = StickerPackEditActivity.companion;

		v6.i(activity, "this$0");

		// When nothing is returned for index, the click does nothing.
		StickerImage stickerToRemove = c6.f_2.I(activity.getStickerPack().stickers, index);

		if (stickerToRemove != null) {
			StickerPackEditBinding binding = activity.viewBinding;

			if (binding == null) {
				v6.o("vb");
				throw null;
			}

			View progressBar = binding.progressBar;

			v6.h(progressBar, "vb.progressBar");
			
			// The progress bar shows and popups close before the worker thread removes the sticker
			// and saves the pack.
			progressBar.setVisibility(View.VISIBLE);

			activity.dismissPopups();

			new Thread(new TaskRunnable(activity, stickerToRemove, 1)).start();
		}
	}
}
