/*
 * Shows sticker images from content URIs, keeping decoded bitmaps in a shared cache and decoding
 * cache misses on one background thread. setImageURI records the URI and either shows a cached
 * bitmap at once or shows a placeholder while loadBitmap decodes on workerHandler. The decoded
 * bitmap is cached and posted back to the main thread, where it is shown only if the view still
 * wants that URI.
 */
package com.ixdator.android.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.LruCache;

import java.util.Objects;


import app.media.Checks;


import app.sticker.ui.ImageViewBitmapSetter;

import androidx.appcompat.widget.AppCompatImageView;

import analytics.AnalyticsEvent;
import analytics.AnalyticsProvider;
import analytics.AnalyticsTracker;

public final class StickerImageView extends AppCompatImageView {

    public static final LruCache<Uri, Bitmap> bitmapCache = new LruCache<>(40);    // 40 entries max

    /**
     * Bound to the main looper so that decoded bitmaps are applied on the UI thread.
     */
    public static final Handler mainHandler;
    /**
     * Backed by a single background thread, so decodes run one at a time in the order they were
     * posted.
     */
    public static final Handler workerHandler;

    /** The URI last given to setImageURI; a decode for any other is not shown. */
    public Uri currentUri;

    /**
     * Decodes through MediaStore below Android Q and through ImageDecoder from Q on. Any decode
     * error is swallowed and leaves bitmap null, which is logged as an analytics event instead of
     * being shown; errors while logging are swallowed as well.
     */
    public static void loadBitmap( StickerImageView imageView, Uri imageUri ) {

        Checks.checkParameterIsNotNull(imageView, "this$0");

        Bitmap bitmap = null;

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                bitmap = MediaStore.Images.Media.getBitmap(imageView.getContext().getContentResolver(), imageUri);

            } else {

                ImageDecoder.Source source = ImageDecoder.createSource(imageView.getContext().getContentResolver(), imageUri);
                Checks.checkExpressionValueIsNotNull(source, "createSource( context.contentResolver, uri )");

                bitmap = ImageDecoder.decodeBitmap(source);

            }
        }
        catch (Throwable t) {
        }

        if (bitmap == null) {
            try {
                AnalyticsTracker tracker = AnalyticsProvider.getInstance().tracker;
                Objects.requireNonNull(tracker);
                tracker.log(new AnalyticsEvent(tracker, null, "siv_no_bmp", null, false));
            }
            catch (Throwable t) {
            }
        }
        else {
            bitmapCache.put(imageUri, bitmap);
            // A recycled view may have been given another URI meanwhile; only its latest is shown.
            ImageViewBitmapSetter setter = new ImageViewBitmapSetter(imageView, bitmap);
            mainHandler.post(() -> { if (imageUri.equals(imageView.currentUri)) setter.run(); });
        }

    }

    public StickerImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        Checks.checkParameterIsNotNull(context, "context");

    }

    @Override
    public void setImageURI(Uri imageUri ) {

        // A null URI is ignored and leaves both currentUri and the shown image unchanged.
        if (imageUri == null)
            return;

        currentUri = imageUri;
        final Bitmap bitmap = bitmapCache.get(imageUri);

        if (bitmap != null)
            super.setImageBitmap( bitmap );
        else {
            // The placeholder stays if the decode fails. A second call with the same URI before
            // its decode finishes queues another decode.
            super.setImageResource(R.drawable.sticker_error);
            workerHandler.post(() -> loadBitmap( StickerImageView.this, imageUri));
        }

    }

    static {
        HandlerThread handlerThread = new HandlerThread("");
        mainHandler = new Handler( Looper.getMainLooper() );
        // The thread must be started before getLooper, which returns null for a thread that is not
        // running.
        handlerThread.start();
        workerHandler = new Handler( handlerThread.getLooper() );
    }

}
