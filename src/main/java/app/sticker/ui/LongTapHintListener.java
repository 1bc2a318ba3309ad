/*
 * Shows a short hint to long-tap a sticker to delete it, after closing popups and clearing the
 * selection.
 */
package app.sticker.ui;

import android.view.View;
import android.widget.Toast;

import com.ixdator.android.stickers.R;
import com.ixdator.android.stickers.StickerPackEditActivity;

import app.media.Checks;

public final class LongTapHintListener implements View.OnClickListener
{
	public final StickerPackEditActivity activity;

	public LongTapHintListener( StickerPackEditActivity activity )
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

		// The previous hint toast is cancelled and the new one is stored on the activity, so rapid
		// taps replace the message instead of queueing several.
		Toast toast1 = activity.toast;

		if (toast1 != null) {
			toast1.cancel();
		}

		Toast toast2 = Toast.makeText(activity, R.string.toast_long_tap_to_delete, Toast.LENGTH_SHORT);

		activity.toast = toast2;

		if (toast2 != null) {
			toast2.show();
		}
	}
}
