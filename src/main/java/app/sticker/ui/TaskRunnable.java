package app.sticker.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import com.ixdator.android.plslibrary.PLsApplication;
import com.ixdator.android.stickers.LoadActivity;
import com.ixdator.android.stickers.StickerContentProvider;
import com.ixdator.android.stickers.StickerPackEditActivity;

import app.ui.progress.LoadBinding;
import app.media.v6;

/**
 * kind 0 updates LoadActivity views and must run on the UI thread. Other kinds remove a sticker on
 * a worker thread and post the refresh back.
 */
public final class TaskRunnable implements Runnable
{
	public final int kind;
	public final e.e_2 target;
	public final Object payload;

	public TaskRunnable( e.e_2 host, Object payload, int kind )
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
			LoadActivity context1 = (LoadActivity)this.target;
			j6.c_2 bitmapToShow = (j6.c_2)this.payload;
			int packIndex = LoadActivity.DEFAULT_PACK_INDEX;

			v6.i(context1, "this$0");
			v6.i(bitmapToShow, "$bitmapToShow");

			context1.hideLoading();

			// A null r means the load failed.
			if (bitmapToShow.r != null) {
				LoadBinding binding = context1.binding;

				if (binding == null) {
					v6.o("vb");
					throw null;
				}

				binding.stickerView.setCurrentBitmap((Bitmap)bitmapToShow.r);
				
				LoadBinding binding2 = context1.binding;
				
				if (binding2 == null) {
					v6.o("vb");
					throw null;
				}

				binding2.stickerView.invalidate();

				LoadBinding binding3 = context1.binding;
				
				if (binding3 == null) {
					v6.o("vb");
					throw null;
				}
				
				binding3.doneView.setVisibility(View.VISIBLE);
			}
			else {
				PLsApplication.Companion companion = PLsApplication.companion;
				Context applicationContext = PLsApplication.context;
				
				v6.e(applicationContext);

				SharedPreferences preferences = w0.a_2.a(applicationContext);
				SharedPreferences.Editor editor = preferences.edit();

				// A failed load also marks the rating as denied, so the rating prompt is not
				// offered later.
				editor.putBoolean("KEY_OF_RATING_IS_DENIED", true);

				editor.apply();

				LoadBinding binding4 = context1.binding;

				if (binding4 == null) {
					v6.o("vb");
					throw null;
				}

				binding4.errorView.setVisibility(View.VISIBLE);

				LoadBinding binding5 = context1.binding;

				if (binding5 == null) {
					v6.o("vb");
					throw null;
				}

				// INVISIBLE keeps the progress view's layout space.
				binding5.progressView.setVisibility(View.INVISIBLE);
			}
			
			break;
		default:
			StickerPackEditActivity context2 = (StickerPackEditActivity)this.target;
			StickerImage stickerToRemove = (StickerImage)this.payload;
			StickerPackEditActivity.Companion companion2 = StickerPackEditActivity.companion;

			v6.i(context2, "this$0");
			v6.i(stickerToRemove, "$stickerToRemove");

			// Removing and saving happen off the UI thread, before the provider data is rewritten.
			context2.getStickerPack().stickers.remove(stickerToRemove);
			context2.getStickerPack().save(context2);

			boolean changed = w.d.b(context2, context2.getStickerPack().identifier);

			// A changed pack gets a fresh identifier and name
			if (changed) {
				String identifier = androidx.lifecycle.a0_2.g(context2);

				context2.getStickerPack().setIdentifier(identifier);
				context2.getStickerPack().name = c0.d.a("Sticker ", identifier );
			}

			androidx.lifecycle.a0_2.p(context2, context2.getStickerPack());

			androidx.lifecycle.a0_2.n(context2, StickerContentProvider.companion.getStickerPacks(context2));

			androidx.lifecycle.a0_2.i(context2, stickerToRemove);
			// The refresh is posted to the activity's handler with the changed flag, which decides
			// the loaded branch there.
			context2.handler.post(new UpdatePackViewTask(context2, changed));
			
			break;
		}
	}
}
