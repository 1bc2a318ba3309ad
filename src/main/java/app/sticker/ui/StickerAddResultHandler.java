package app.sticker.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import app.media.Checks;

/**
 * Handles the result of the add-pack request.
 */
public final class StickerAddResultHandler implements ActivityResultCallback<ActivityResult>
{
	public final AddStickerPackActivity fragment;

	public StickerAddResultHandler( AddStickerPackActivity fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public final void onActivityResult(ActivityResult result)
	{
		FragmentActivity fragment = this.fragment;

		Checks.checkParameterIsNotNull( fragment, "this$0" );
		Checks.checkParameterIsNotNull( result, "result" );

		int resultCode = result.getResultCode();
		Intent data = result.getData();

		// Only RESULT_CANCELED is handled. With data present it returns silently. Without data it
		// shows the not-added dialog.
		if (resultCode == Activity.RESULT_CANCELED) {
			if (data != null) {
				// The validation error is read but not reported
				data.getStringExtra("validation_error");

				return;
			}

			AddStickerPackActivity.StickerPackNotAddedDialog dialog = new AddStickerPackActivity.StickerPackNotAddedDialog();
			dialog.show(fragment.getSupportFragmentManager(), "sticker_pack_not_added");
		}
	}
}
