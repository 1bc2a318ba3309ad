/*
 * Dialog button handler that closes the sticker-pack-not-added dialog fragment it was built with.
 * The button index and dialog argument are ignored, so any button wired to it just dismisses.
 */
package app.sticker.ui;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import app.media.Checks;

public final class RatingDismissListener implements DialogInterface.OnClickListener
{
	public final AddStickerPackActivity.StickerPackNotAddedDialog fragment;

	public RatingDismissListener( AddStickerPackActivity.StickerPackNotAddedDialog fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		DialogFragment fragment = this.fragment;

		Checks.checkParameterIsNotNull(fragment, "this$0");

		fragment.dismiss();
	}
}
