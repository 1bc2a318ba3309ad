/*
 * Reads the identifier and name of the activity's current sticker pack when the button is pressed,
 * not when the listener is built, so edits made while the dialog is open are picked up. Both
 * values go to addStickerPack.
 */
package app.sticker.ui;

import android.content.DialogInterface;

import com.ixdator.android.stickers.StickerPackEditActivity;

import app.media.Checks;

/**
 * Dialog button handler that adds the pack being edited to WhatsApp.
 */
public final class AddPackConfirmListener implements DialogInterface.OnClickListener
{
	public final StickerPackEditActivity activity;

	public AddPackConfirmListener( StickerPackEditActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		StickerPackEditActivity activity = this.activity;

		Checks.checkParameterIsNotNull(activity, "this$0");
		
		String identifier = activity.getStickerPack().identifier;
		String name = activity.getStickerPack().name;

		// Only the name is checked here; the identifier is passed on unchecked.
		Checks.checkNotNull(name);

		activity.addStickerPack(identifier, name);
	}
}
