/*
 * Work for two screens, chosen by kind: kind 0 shows the result of a bitmap load on the load
 * screen, and any other kind removes a sticker from the pack being edited. Target and payload are
 * cast per branch. Kind 0 needs a LoadActivity with a Ref.ObjectRef holding a Bitmap or null, and
 * other kinds need a StickerPackEditActivity with the Sticker to remove.
 */
package app.sticker.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import com.ixdator.android.plslibrary.PLsApplication;
import com.ixdator.android.stickers.LoadActivity;
import com.ixdator.android.stickers.StickerContentProvider;
import com.ixdator.android.stickers.StickerPackEditActivity;
import com.ixdator.android.stickers.StickerPackStorage;

import app.ui.progress.ActivityLoadBinding;
import app.media.Checks;
import kotlin.jvm.internal.Ref;
import whitelist.WhitelistCheck;
import com.ixdator.android.stickers.Sticker;
import androidx.preference.PreferenceManager;

public final class TaskRunnable implements Runnable
{
	public final int kind;
	public final androidx.appcompat.app.AppCompatActivity target;
	public final Object payload;

	public TaskRunnable( androidx.appcompat.app.AppCompatActivity host, Object payload, int kind )
	{
		this.kind = kind;
		this.target = host;
		this.payload = payload;
	}

	@Override
	public final void run()
	{
		switch (this.kind) {
		case 0:
			LoadActivity activity = (LoadActivity)this.target;
			Ref.ObjectRef bitmapToShow = (Ref.ObjectRef)this.payload;

			Checks.checkParameterIsNotNull(activity, "this$0");
			Checks.checkParameterIsNotNull(bitmapToShow, "$bitmapToShow");

			activity.hideLoading();

			// A null element means the load failed.
			if (bitmapToShow.element != null) {
				ActivityLoadBinding binding = activity.binding;

				if (binding == null) {
					Checks.throwUninitializedPropertyAccess("vb");
					throw null;
				}

				// The bitmap is installed and the view redrawn, and only then is the load button
				// shown.
				binding.imageView.setCurrentBitmap((Bitmap)bitmapToShow.element);
				
				binding = activity.binding;
				
				if (binding == null) {
					Checks.throwUninitializedPropertyAccess("vb");
					throw null;
				}

				binding.imageView.invalidate();

				binding = activity.binding;
				
				if (binding == null) {
					Checks.throwUninitializedPropertyAccess("vb");
					throw null;
				}
				
				binding.loadButton.setVisibility(View.VISIBLE);
			}
			else {
				Context applicationContext = PLsApplication.appContext;
				
				Checks.checkNotNull(applicationContext);

				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
				SharedPreferences.Editor editor = preferences.edit();

				// A failed load sets KEY_OF_RATING_IS_DENIED, the same flag StickerPackRefresher
				// checks before offering the rating prompt.
				editor.putBoolean("KEY_OF_RATING_IS_DENIED", true);

				editor.apply();

				ActivityLoadBinding binding = activity.binding;

				if (binding == null) {
					Checks.throwUninitializedPropertyAccess("vb");
					throw null;
				}

				// The error text appears, and the progress bar turns INVISIBLE, which keeps its
				// layout space.
				binding.textView_loadError.setVisibility(View.VISIBLE);

				binding = activity.binding;

				if (binding == null) {
					Checks.throwUninitializedPropertyAccess("vb");
					throw null;
				}

				binding.progressBar.setVisibility(View.INVISIBLE);
			}
			
			break;
		default:
			StickerPackEditActivity editActivity = (StickerPackEditActivity)this.target;
			Sticker stickerToRemove = (Sticker)this.payload;

			Checks.checkParameterIsNotNull(editActivity, "this$0");
			Checks.checkParameterIsNotNull(stickerToRemove, "$stickerToRemove");

			// The sticker leaves the list and the size is recalculated first, so registerPackFiles
			// and the save below see the pack without it.
			editActivity.getStickerPack().stickers.remove(stickerToRemove);
			editActivity.getStickerPack().calculateTotalSize(editActivity);

			// When isWhitelisted reports true for the current identifier, the pack gets a new
			// identifier and name below.
			boolean changed = WhitelistCheck.isWhitelisted(editActivity, editActivity.getStickerPack().identifier);

			// A changed pack gets a fresh identifier and name
			if (changed) {
				String identifier = StickerPackStorage.newIdentifier(editActivity);

				editActivity.getStickerPack().identifier = identifier;
				// For example, a new identifier 12 gives the name "Sticker 12".
				editActivity.getStickerPack().name = "Sticker " + identifier;
			}

			StickerPackStorage.registerPackFiles(editActivity, editActivity.getStickerPack());

			StickerPackStorage.saveStickerPacks(editActivity, StickerContentProvider.packCache.getStickerPacks(editActivity));

			// The sticker file is deleted only after the packs are saved. The view update is then
			// posted to the activity's main handler, carrying whether the identifier changed.
			StickerPackStorage.deleteSticker(editActivity, stickerToRemove);
			editActivity.mainHandler.post(new UpdatePackViewTask(editActivity, changed));
			
			break;
		}
	}
}
