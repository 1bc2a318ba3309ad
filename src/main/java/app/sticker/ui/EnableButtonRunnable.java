/*
 * Holds a single task: re-enabling the list screen's add-pack button when the handler runs it.
 */
package app.sticker.ui;

import com.ixdator.android.stickers.StickerPackListActivity;

import app.media.Checks;
import app.ui.progress.ProgressBinding;

/**
 * Re-enables addStickerPackButton. ShowPackListRunnable schedules it one second after it attaches
 * the list adapter.
 */
public final class EnableButtonRunnable implements Runnable
{
    public final StickerPackListActivity activity;

    public EnableButtonRunnable( StickerPackListActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        StickerPackListActivity activity = this.activity;

        Checks.checkParameterNotNull( activity, "this$0" );

        // The binding must be assigned by the time the delay expires; an unset binding raises the
        // uninitialised-property error instead of enabling the button.
        ProgressBinding binding = activity.viewBinding;
        if( binding == null )
        {
            Checks.throwUninitializedPropertyAccess( "vb" );
            throw null;
        }
        binding.addStickerPackButton.setEnabled( true );
    }
}
