/*
 * Refreshes the edit screen after the pack has changed. It reloads the tray icon through the
 * content provider, redraws the sticker grid and updates the pack size. Then it either reveals the
 * pack title and add button (renewed) or may offer the rating prompt. Finally it hides the
 * progress bar and clears the selection. All state lives on the activity, whose binding must
 * already be set; each access re-reads activity.binding and stops if it is null.
 */
package app.sticker.ui;

import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import androidx.preference.PreferenceManager;
import app.ads.ErrorReporter;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdator.android.stickers.R;
import com.ixdator.android.stickers.StickerImageView;
import com.ixdator.android.stickers.StickerPackEditActivity;

import app.ui.ButtonClickListener;
import app.ui.RateAppClickListener;
import app.ui.RatingCancelListener;
import app.ui.RatingDenyListener;
import app.ui.progress.StickerPackEditBinding;
import app.media.Checks;
import ads.UriRegistrar;

import analytics.AnalyticsEvent;
import analytics.AnalyticsProvider;
import analytics.AnalyticsTracker;

public final class StickerPackRefresher implements Runnable
{
	public final boolean renewed;
	public final StickerPackEditActivity activity;

	public StickerPackRefresher( StickerPackEditActivity activity, boolean renewed )
	{
		this.activity = activity;
		this.renewed = renewed;
	}

	@Override
	public final void run()
	{
		StickerPackEditActivity activity = this.activity;
		boolean renewed = this.renewed;

		Checks.checkParameterIsNotNull(activity, "this$0");

		StickerPackEditBinding binding = activity.binding;

		if (binding == null) {
			Checks.throwUninitializedPropertyAccess("vb");
			throw null;
		}

		// Both values are read from the pack at run time, so a pack with a new identifier loads
		// its tray file under that identifier.
		StickerImageView trayImageView = binding.trayIconImageView;
		String identifier = activity.getStickerPack().identifier;
		String stickerName = activity.getStickerPack().trayImageFile;

		Checks.checkParameterIsNotNull(identifier, "identifier");
		Checks.checkParameterIsNotNull(stickerName, "stickerName");

		// Content URI of the sticker asset served by the app's content provider
		Uri uri = new Uri.Builder().scheme("content")
				.authority(UriRegistrar.AUTHORITY).appendPath("stickers_asset")
				.appendPath(identifier).appendPath(stickerName).build();

		Checks.checkExpressionValueIsNotNull(uri, "Builder().scheme(Content\u2026Path(stickerName).build()");

		trayImageView.setImageURI(uri);

		// The adapter must exist by now. notifyDataSetChanged rebinds every item because entries
		// may have been added or removed at any position.
		RecyclerView.Adapter adapter = activity.adapter;
		Checks.checkNotNull(adapter);
		adapter.notifyDataSetChanged();

		activity.updatePackSize();

		// When renewed is true, the title and content appear and the placeholder hides. Otherwise
		// the rating prompt may be offered instead.
		if ( renewed ) {
			binding = activity.binding;

			if (binding == null) {
				Checks.throwUninitializedPropertyAccess("vb");
				throw null;
			}

			// Title, add button and already-added button are set so that a renewed pack is shown
			// as not yet added.
			binding.packNameTextView.setText(activity.getStickerPack().name);

			binding = activity.binding;

			if (binding == null) {
				Checks.throwUninitializedPropertyAccess("vb");
				throw null;
			}

			binding.addToWhatsAppButton.setVisibility(View.VISIBLE);

			binding = activity.binding;

			if (binding == null) {
				Checks.throwUninitializedPropertyAccess("vb");
				throw null;
			}
			
			binding.alreadyAddedButton.setVisibility(View.GONE);

			activity.showUpdateDialog(activity);
		}
		else {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

			// Rating state comes from the default shared preferences, and missing keys read as 0
			// and false.
			final int count = preferences.getInt("KEY_OF_RATING_EVENT_COUNT", 0);
			final boolean isDone = preferences.getBoolean("KEY_OF_RATING_IS_DONE", false);
			final boolean isDenied = preferences.getBoolean("KEY_OF_RATING_IS_DENIED", false);

			AlertDialog dialog = null;

			// The prompt appears only after 4 counted events, and only if the user has neither
			// rated nor declined. With count 3, or with isDenied true, nothing is built and the
			// activity's dialog field is cleared below.
			if (count >= 4 && !isDone && !isDenied) {
				final SharedPreferences.Editor editor = preferences.edit();

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);

				builder.setTitle(R.string.pls_rating_title);
				builder.setMessage(R.string.pls_rating_message);

				builder.setPositiveButton(R.string.pls_rating_ok, new RateAppClickListener(editor, activity));
				builder.setNegativeButton(R.string.pls_rating_later, new ButtonClickListener(editor, 0));

				RatingDenyListener denyListener = new RatingDenyListener(editor);

				builder.setNeutralButton(R.string.pls_rating_no, denyListener);
				builder.setOnCancelListener(new RatingCancelListener(editor));
				// Not cancelable, so the user must pick one of the three buttons; each button gets
				// the same preferences editor.
				builder.setCancelable(false);

				AlertDialog created = builder.create();

				// The dialog is only kept when it was actually shown
				if (!activity.isDestroyed()) {
					try {
						// If show throws, dialog stays null, the error is reported and no
						// analytics event is logged.
						created.show();

						dialog = created;
					}
					catch (Throwable e) {
						ErrorReporter.report(e, "rating_dialog_error");
					}

					if (dialog != null) {
						try {
							AnalyticsTracker tracker = AnalyticsProvider.getInstance().tracker;

							tracker.log(new AnalyticsEvent(tracker, null, "rating_dialog_shown", null, false));
						}
						catch (Throwable ignored) {
						}
					}
				} 
			}

			// Holds the shown dialog or null. A destroyed activity or a failed show both leave it
			// null.
			activity.dialog = dialog;
		}

		binding = activity.binding;

		if (binding == null) {
			Checks.throwUninitializedPropertyAccess("vb");
			throw null;
		}

		View progressBar = binding.progressBar;

		Checks.checkExpressionValueIsNotNull(progressBar, "vb.progressBar");

		// Hidden in both branches, after any dialog is set up.
		progressBar.setVisibility(View.GONE);

		activity.resetSelection();
	}
}
