/*
 * Wraps a StickerImageView and a Bitmap so that setImageBitmap can be run later by whatever
 * executes this Runnable, such as a Handler.
 */
package app.sticker.ui;

import android.graphics.Bitmap;

import com.ixdator.android.stickers.StickerImageView;

import app.media.Checks;

public final class ImageViewBitmapSetter implements Runnable
{
    public final StickerImageView view;
    public final Bitmap bitmap;

    public ImageViewBitmapSetter( StickerImageView view, Bitmap bitmap )
    {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public final void run()
    {
        StickerImageView view = this.view;
        Bitmap bitmap = this.bitmap;

        Checks.checkParameterNotNull( view, "this$0" );
        Checks.checkParameterNotNull( bitmap, "$bitmap1" );

        // Both references were captured at construction, so the bitmap set is the one passed in
        // then, whatever the view shows in the meantime.
        view.setImageBitmap( bitmap );
    }
}
