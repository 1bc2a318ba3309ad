/*
 * Closes one of two screens with the same slide-back animation. Kind picks the screen, and target
 * must match it, because each branch casts target to its own activity type and a mismatch throws
 * ClassCastException.
 */
package app.sticker.ui;

import android.app.Activity;

import com.ixdator.android.stickers.LoadActivity;
import com.ixdator.android.stickers.R;
import com.ixdator.android.stickers.StickerPackEditActivity;

import app.media.Checks;

public final class ActivityFinishRunnable implements Runnable
{
	public final int kind;
	public final androidx.appcompat.app.AppCompatActivity target;

	public ActivityFinishRunnable( androidx.appcompat.app.AppCompatActivity target, int kind )
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run()
	{
		// Kind 0 expects a LoadActivity and also reports RESULT_OK to its caller. Every other kind
		// expects a StickerPackEditActivity and sets no result.
		switch (kind) {
		case 0:
			LoadActivity activity = (LoadActivity) this.target;

			Checks.checkParameterIsNotNull(activity, "this$0");

			activity.hideLoading();

			activity.setResult(Activity.RESULT_OK);
			activity.finish();

			activity.overridePendingTransition(R.anim.pls_slide_in_left, R.anim.pls_slide_out_right);

			break;
		default:
			StickerPackEditActivity editActivity = (StickerPackEditActivity) this.target;

			Checks.checkParameterIsNotNull(editActivity, "this$0");

			editActivity.finish();

			editActivity.overridePendingTransition(R.anim.pls_slide_in_left, R.anim.pls_slide_out_right);

			break;
		}
	}
}
