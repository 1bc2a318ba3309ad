/*
 * Asks WhatsApp to enable a pack by sending an intent that names the pack and this app's content
 * provider authority. The result goes to StickerAddResultHandler. When no installed app takes the
 * intent, the not-added dialog is shown.
 */
package app.sticker.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixdator.android.stickers.R;

import ads.UriRegistrar;
import app.ads.ErrorReporter;

/**
 * A screen that offers packs to WhatsApp. When no WhatsApp takes the request, or the request comes
 * back cancelled without data, the not-added dialog shows.
 */
public abstract class AddStickerPackActivity extends BaseBackActivity
{
	/**
	 * Registered as a field initializer, so the launcher exists before the activity starts, as
	 * registerForActivityResult requires.
	 */
	public final ActivityResultLauncher<Intent> addStickerPackLauncher =
			registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new StickerAddResultHandler(this));

	public final void addStickerPack(String identifier, String stickerPackName)
	{
		Intent intent = new Intent();
		intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
		intent.putExtra("sticker_pack_id", identifier);
		// The same authority the pack list uses in its sticker image URIs, so both refer to one
		// provider.
		intent.putExtra("sticker_pack_authority", UriRegistrar.AUTHORITY);
		intent.putExtra("sticker_pack_name", stickerPackName);
		try {
			// launch throws ActivityNotFoundException right away when no installed app handles
			// this action.
			addStickerPackLauncher.launch(intent);
		}
		catch (ActivityNotFoundException e) {
			new StickerPackNotAddedDialog().show(getSupportFragmentManager(), "sticker_pack_not_added");
		}
	}

	public static final class StickerPackNotAddedDialog extends DialogFragment
	{
		public static final int REQUEST_CODE = 200;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
			builder.setTitle(R.string.pack_not_added_title);
			builder.setMessage(R.string.pack_not_added_message);
			builder.setPositiveButton(R.string.pack_not_added_install, new WhatsAppStoreClickListener(this));
			builder.setNegativeButton(R.string.pls_cancel, new RatingDismissListener(this));
			return builder.create();
		}

		/**
		 * When no app can open url, the error is reported under open_market instead of crashing
		 * the dialog.
		 */
		public final void openMarket(String url)
		{
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			catch (ActivityNotFoundException e) {
				ErrorReporter.report(e, "open_market");
			}
		}
	}
}
