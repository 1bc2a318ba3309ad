package app.sticker.ui;

import android.content.Intent;

import app.media.v6;

/**
 * Handles the result of the add-pack request.
 */
public final class StickerAddResultHandler implements androidx.activity.result.b_2
{
	public final AddStickerPackActivity fragment;

	public StickerAddResultHandler( AddStickerPackActivity fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public final void b(Object obj)
	{
		androidx.fragment.app.j_2 fragment = this.fragment;
		androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;

		v6.i( fragment, "this$0" );
		v6.i( result, "result" );

		int resultCode = result.r;
		Intent data = result.s;

		// Only resultCode 0 is handled. With data present it returns silently. Without data it
		// shows the not-added dialog.
		if (resultCode == 0) {
			if (data != null) {
				// The validation error is read but not reported
				data.getStringExtra("validation_error");

				return;
			}

			AddStickerPackActivity.StickerPackNotAddedDialog dialog = new AddStickerPackActivity.StickerPackNotAddedDialog();
			androidx.fragment.app.s_2 fm = fragment.p();

			dialog.u0 = false;
			dialog.v0 = true;

			androidx.fragment.app.b_2 ft = new androidx.fragment.app.b_2(fm);

			ft.e(0, dialog, "sticker_pack_not_added");
			ft.d(false);
		}
	}
}
