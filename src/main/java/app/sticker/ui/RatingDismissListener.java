package app.sticker.ui;

import android.content.DialogInterface;

import app.media.v6;

/**
 * Button handler for the not-added dialog. It calls back into the fragment with both flags false
 * and does nothing else.
 */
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
		androidx.fragment.app.f_2 fragment = this.fragment;
		int requestCode = AddStickerPackActivity.StickerPackNotAddedDialog.REQUEST_CODE;

		v6.i(fragment, "this$0");

		fragment.b0(false, false);
	}
}
