/*
 * Shares a plain-text link to this app's Play Store listing, built from its package name, directly
 * with WhatsApp.
 */
package app.sticker.ui;

import android.content.Intent;
import android.view.View;

import com.ixdator.android.stickers.R;
import com.ixdator.android.stickers.StickerPackEditActivity;

import app.media.Checks;

public final class ShareStickerPackClickListener implements View.OnClickListener
{
	public final StickerPackEditActivity activity;

	public ShareStickerPackClickListener( StickerPackEditActivity activity )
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

		try {
			Intent intent = new Intent();
			
			intent.setAction("android.intent.action.SEND");

			StringBuilder stringBuilder = new StringBuilder();
			
			// The text is the app_name_share string, a separator, and then the store listing
			// address ending in this app's package name.
			stringBuilder.append(activity.getString(R.string.app_name_share));
			stringBuilder.append(" : https://play.google.com/store/apps/details?id=");
			stringBuilder.append( activity.getPackageName() );
			
			intent.putExtra("android.intent.extra.TEXT", stringBuilder.toString() );
			intent.setType("text/plain");
			// Restricting the intent to the WhatsApp package skips the chooser. If WhatsApp is
			// missing, startActivity throws ActivityNotFoundException, and the catch below
			// swallows it so the tap does nothing.
			intent.setPackage("com.whatsapp");
			
			activity.startActivity(intent);
		}
		catch (Throwable ignored) {
		}
		
		return;
	}
}
