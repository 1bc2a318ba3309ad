/*
 * Click handler that forwards a tap to the load screen's onCancelPressed. It holds nothing besides
 * the activity it was built with.
 */
package app.sticker.ui;

import android.view.View;

import com.ixdator.android.stickers.LoadActivity;

import app.media.Checks;

public final class LoadActivityRetryListener implements View.OnClickListener
{
	public final LoadActivity activity;

	public LoadActivityRetryListener( LoadActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		LoadActivity activity = this.activity;

		Checks.checkParameterIsNotNull(activity, "this$0");

		activity.onCancelPressed();
	}
}
