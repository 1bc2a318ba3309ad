/*
 * Decodes the image at activity.packUri in two passes. The first pass reads only its size and
 * type; the second decodes it downsampled by a power of two. The result, or null when the size
 * can't be read or anything throws, is posted through handler to a TaskRunnable on every run.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.ixdator.android.stickers.LoadActivity;

import java.io.InputStream;

import app.ads.ErrorReporter;
import app.sticker.ui.TaskRunnable;
import kotlin.jvm.internal.Ref;

/**
 * kind 1: decodes the picked image at activity.packUri off the main thread, at most MAX_SIZE on its
 * longer side, and posts the result (null when it can't be decoded) to the load screen.
 */
public final class HandlerTask implements Runnable {
    public static final int MAX_SIZE = 2048;

    public final LoadActivity activity;
    public final Handler handler;
    public final int kind;

    public HandlerTask(LoadActivity activity, Handler handler, int kind) {
        this.activity = activity;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Ref.ObjectRef<Bitmap> bitmapToShow = new Ref.ObjectRef<>();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(activity.packUri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // A zero size or a missing type means the stream is not a decodable image, so the
            // second pass is skipped and null is posted.
            if (options.outWidth > 0 && options.outHeight > 0 && options.outMimeType != null) {
                int sampleSize = 1;
                // Doubles until the longer side fits: for 5000x3000, 5000/1 and 5000/2 exceed 2048
                // but 5000/4 = 1250 does not, so sampleSize ends at 4.
                while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
                    sampleSize *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                // The first stream has been read through, so a fresh stream is opened for the full
                // decode.
                try (InputStream in = activity.getContentResolver().openInputStream(activity.packUri)) {
                    bitmapToShow.element = BitmapFactory.decodeStream(in, null, options);
                }
            }
        } catch (Throwable t) {
            ErrorReporter.report(t, "decode_image");
        }
        handler.post(new TaskRunnable(activity, bitmapToShow, 0));
    }
}
