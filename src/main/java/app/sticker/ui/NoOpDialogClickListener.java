package app.sticker.ui;

import android.content.DialogInterface;

/**
 * Stateless, so the single shared instance serves every dialog that uses it.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener
{
	public static final NoOpDialogClickListener instance = new NoOpDialogClickListener();

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Nothing to do; the dialog closes by itself
	}
}
