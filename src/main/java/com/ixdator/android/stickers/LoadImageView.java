/*
 * Displays a bitmap that can be panned and zoomed under a fixed square crop frame, and renders the
 * framed area as a 512×512 bitmap. Size changes and new bitmaps feed updateCropRect, which places
 * the square and fits the bitmap's longer side to 480/512 of it. onDraw then positions the image
 * from the view centre, the offsets and the scale, dims everything outside the square and outlines
 * it. renderCrop reuses the image rectangle from the most recent draw. Scale and offsets, but not
 * the bitmap, survive instance-state saving.
 */
package com.ixdator.android.stickers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.ads.Rounding;

import app.media.Checks;

import app.sticker.ui.ImageTouchListener;

import com.ixdator.android.plslibrary.PLsApplication;

@SuppressLint({"ClickableViewAccessibility"})
public final class LoadImageView extends View {
    public static final int NONE = 0;
    public final RectF cropRect;
    // Zoom factor applied to the fitted size in onDraw; a value of 1 shows the bitmap at its
    // fitted size.
    public float scale;
    public float viewWidth;
    public float viewHeight;
    public Bitmap bitmap;
    public float bitmapWidth;
    public float scaledBitmapWidth;
    public float scaledBitmapHeight;
    // Pan offsets in pixels, added to the view centre when positioning the image.
    public float offsetX;
    public float offsetY;
    // Recomputed from the bitmap-to-screen ratio in updateCropRect. The value 10 holds only until
    // both a bitmap and a size are known.
    public float strokeStep = 10.0f;
    public final float density;
    public final RectF imageRect;
    public final Paint imagePaint;
    public final Paint cropPaint;
    public final Path cropPath;
    public final Paint backgroundPaint;

    // Touch state, maintained by the touch listener.
    public float lastTouchX;
    public float lastTouchY;
    public float lastX;
    public float lastY;
    public float lastPinchDistance;
    public int lastPointerCount;

    public LoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        setFocusable(true);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setOnTouchListener(new ImageTouchListener(this));
        // scaledDensity, which also follows the user's font scale, drives the crop margin, the
        // outline width and strokeStep.
        float scaledDensity = this.density = getResources().getDisplayMetrics().scaledDensity;
        scale = 1.0f;
        imageRect = new RectF();

        // imagePaint
        Paint imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imagePaint.setFilterBitmap(true);
        this.imagePaint = imagePaint;

        cropRect = new RectF();

        // cropPaint
        Paint cropPaint = new Paint();
        cropPaint.setAntiAlias(true);
        cropPaint.setFilterBitmap(true);
        // The outline is 2 scaled pixels wide and translucent green (alpha 150 of 255).
        cropPaint.setStrokeWidth(scaledDensity * 2.0f);
        cropPaint.setStyle(Paint.Style.STROKE);
        cropPaint.setColor(Color.argb(150, 0, 255, 0));
        this.cropPaint = cropPaint;

        cropPath = new Path();

        // backgroundPaint
        Paint backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setFilterBitmap(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        Context appContext = PLsApplication.appContext;
        Checks.checkNotNull(appContext);
        // Requires PLsApplication.appContext to be set before any instance is built.
        int color = ContextCompat.getColor(appContext, R.color.pls_ad_background_banner);
        backgroundPaint.setColor(color);
        this.backgroundPaint = backgroundPaint;
    }

    public final void updateCropRect() {
        // Does nothing until both a bitmap and a positive size exist. Whichever of
        // setCurrentBitmap and onSizeChanged comes second completes the setup.
        if (this.bitmap == null || this.viewWidth <= 0.0f || this.viewHeight <= 0.0f) {
            return;
        }
        float cropMargin = this.density * 20.0f;
        float cropSize = 0.0f;
        float cropStartX = 0.0f;
        float cropStartY = 0.0f;
        // The square's side is the shorter view dimension minus a margin on each side, centred
        // along the longer dimension. At 1080×1920 with density 3, the margin is 60, the side is
        // 960, and the square spans x 60–1020 and y 480–1440.
        if (this.viewWidth < this.viewHeight) {
            cropSize = this.viewWidth - (cropMargin * 2.0f);
            cropStartX = cropMargin;
            cropStartY = (this.viewHeight - cropSize) / 2.0f;
        } else {
            cropSize = this.viewHeight - (cropMargin * 2.0f);
            cropStartX = (this.viewWidth - cropSize) / 2.0f;
            cropStartY = cropMargin;
        }
        this.cropRect.set(cropStartX, cropStartY, cropStartX + cropSize, cropStartY + cropSize);
        this.cropPath.reset();
        // The outer rectangle is traced clockwise and the inner square counter-clockwise. Under
        // the default non-zero winding fill, the opposite directions cancel, so filling the path
        // paints only the area around the square.
        this.cropPath.moveTo(0.0f, 0.0f);
        this.cropPath.lineTo(this.viewWidth, 0.0f);
        this.cropPath.lineTo(this.viewWidth, this.viewHeight);
        this.cropPath.lineTo(0.0f, this.viewHeight);
        this.cropPath.lineTo(0.0f, 0.0f);
        this.cropPath.close();
        this.cropPath.moveTo(this.cropRect.left, this.cropRect.top);
        this.cropPath.lineTo(this.cropRect.left, this.cropRect.bottom);
        this.cropPath.lineTo(this.cropRect.right, this.cropRect.bottom);
        this.cropPath.lineTo(this.cropRect.right, this.cropRect.top);

        this.cropPath.lineTo(this.cropRect.left, this.cropRect.top);
        this.cropPath.close();
        // The bitmap's longer side is fitted to 480/512 of the square, which leaves a 16-pixel
        // border on each side in renderCrop at scale 1. A 960 square gives 900, so an 800×600
        // bitmap becomes 900×675.
        float scaleTarget = (cropSize * 480.0f) / 512.0f;
        Bitmap bitmap = this.bitmap;
        Checks.checkNotNull(bitmap);
        this.bitmapWidth = bitmap.getWidth();
        Bitmap bitmap2 = this.bitmap;
        Checks.checkNotNull(bitmap2);
        float bitmapHeight = bitmap2.getHeight();
        if (this.bitmapWidth > bitmapHeight) {
            this.scaledBitmapWidth = scaleTarget;
            this.scaledBitmapHeight = (bitmapHeight * scaleTarget) / this.bitmapWidth;
            // strokeStep follows bitmap pixels per screen pixel. For that 800-wide bitmap at
            // density 3, the raw value is 800·5·3/900 ≈ 13.3 before Rounding.round.
            this.strokeStep = Rounding.round(this.bitmapWidth * 5.0f * this.density / scaleTarget);
        } else {
            this.scaledBitmapWidth = (this.bitmapWidth * scaleTarget) / bitmapHeight;
            this.scaledBitmapHeight = scaleTarget;
            this.strokeStep = Rounding.round(bitmapHeight * 5.0f * this.density / scaleTarget);
        }
    }

    public final void setCurrentBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        updateCropRect();
    }

    public final Bitmap getCurrentBitmap() {
        return this.bitmap;
    }

    public final Bitmap renderCrop() {
        Bitmap resultBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        float cropWidth = this.cropRect.width();
        // Each edge is moved relative to the view centre, scaled by 512/cropWidth and recentred at
        // 256; this works because the crop square is centred in the view. With the 960 square and
        // the unzoomed 900×675 image, the rectangle becomes 16,76 to 496,436.
        RectF destRect = new RectF((this.imageRect.left - (this.viewWidth / 2.0f)) * 512.0f / cropWidth + 256.0f, (this.imageRect.top - (this.viewHeight / 2.0f)) * 512.0f / cropWidth + 256.0f, (this.imageRect.right - (this.viewWidth / 2.0f)) * 512.0f / cropWidth + 256.0f, (this.imageRect.bottom - (this.viewHeight / 2.0f)) * 512.0f / cropWidth + 256.0f);

        Checks.checkNotNull(this.bitmap);
        // Draws the whole bitmap into that rectangle, and any part falling outside the 512 canvas
        // is clipped.
        canvas.drawBitmap(this.bitmap, null, destRect, paint);
        return resultBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Checks.checkNotNullParameter(canvas, "canvas");
        if (this.bitmap != null) {
            // The image rectangle is the view centre plus the offset, extended by half the scaled
            // size in each direction. It is stored so renderCrop can reuse it.
            this.imageRect.set((this.viewWidth / 2.0f) + this.offsetX - ((this.scaledBitmapWidth * this.scale) / 2.0f), (this.viewHeight / 2.0f) + this.offsetY - ((this.scaledBitmapHeight * this.scale) / 2.0f), ((this.scaledBitmapWidth * this.scale) / 2.0f) + ((this.viewWidth / 2.0f) + this.offsetX), ((this.scaledBitmapHeight * this.scale) / 2.0f) + ((this.viewHeight / 2.0f) + this.offsetY));
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, this.imageRect, this.imagePaint);
            }
            // Drawn after the image so the dim overlay and the outline sit on top of it.
            canvas.drawPath(this.cropPath, this.backgroundPaint);
            canvas.drawRect(this.cropRect, this.cropPaint);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        super.onSizeChanged(width, height, oldwidth, oldheight);
        this.viewWidth = width;
        this.viewHeight = height;
        updateCropRect();
        invalidate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Checks.checkNotNull(superState);
        LoadImageSavedState savedState = new LoadImageSavedState(superState);
        // Only pan and zoom are stored, so the bitmap must be set again after a restore.
        savedState.scale = this.scale;
        savedState.offsetX = this.offsetX;
        savedState.offsetY = this.offsetY;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any failure while restoring is swallowed, leaving the current scale and offsets
        // unchanged.
        try {
            if (state instanceof LoadImageSavedState) {
                super.onRestoreInstanceState(((LoadImageSavedState) state).getSuperState());
                this.scale = ((LoadImageSavedState) state).scale;
                this.offsetX = ((LoadImageSavedState) state).offsetX;
                this.offsetY = ((LoadImageSavedState) state).offsetY;
            } else {
                super.onRestoreInstanceState(state);
            }
        } catch (Throwable ignored) {
        }
    }

    public static final class LoadImageSavedState extends BaseSavedState {

        public static final Parcelable.Creator<LoadImageSavedState> CREATOR = new Parcelable.Creator<LoadImageSavedState>() {

            @Override
            public LoadImageSavedState createFromParcel(Parcel source) {
                Checks.checkNotNullParameter(source, "source");
                return new LoadImageSavedState(source);
            }

            @Override
            public LoadImageSavedState[] newArray(int size) {
                return new LoadImageSavedState[size];
            }
        };

        /**
         * Defaults to no zoom when nothing else is set.
         */
        public float scale = 1.0f;
        public float offsetX;
        public float offsetY;

        public LoadImageSavedState(Parcelable superState) {
            super(superState);
        }

        public LoadImageSavedState(Parcel source) {
            super(source);
            // Reads in the same order writeToParcel writes: scale, offsetX, offsetY.
            this.scale = source.readFloat();
            this.offsetX = source.readFloat();
            this.offsetY = source.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Checks.checkNotNullParameter(out, "out");
            super.writeToParcel(out, flags);
            out.writeFloat(this.scale);
            out.writeFloat(this.offsetX);
            out.writeFloat(this.offsetY);
        }
    }
}
