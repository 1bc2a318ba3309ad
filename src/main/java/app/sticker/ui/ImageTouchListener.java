/*
 * Turns touch gestures on a LoadImageView into pan and zoom by writing its offsetX, offsetY and
 * scale fields and invalidating it. Only ACTION_DOWN, ACTION_MOVE, ACTION_UP and ACTION_CANCEL
 * match the getAction() comparisons, so other actions, such as a second finger going down, return
 * false. One finger pans by the movement since the last event. Two fingers scale by the ratio of
 * finger distances and move with their midpoint. On release the scale and offsets are animated
 * back into a permitted range while the view is disabled.
 */
package app.sticker.ui;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.ixdator.android.stickers.LoadImageView;

import app.media.Checks;

/**
 * Pans and pinch-zooms the LoadImageView. Between events the view holds: lastX/lastY, the previous
 * two-finger midpoint; lastPinchDistance, the previous finger distance (0 when no pinch is under
 * way); lastTouchX/lastTouchY, the previous single-finger x and y; and lastPointerCount, the
 * pointer count of the last handled event.
 */
public final class ImageTouchListener implements View.OnTouchListener
{
    public final LoadImageView imageView;

    @Override
    public final boolean onTouch( View view, MotionEvent event )
    {
        LoadImageView imageView = this.imageView;
        Checks.checkParameterNotNull( imageView, "this$0" );
        Checks.checkExpressionNotNull( event, "event" );
        float x = event.getX();
        float y = event.getY();

        int pointerCount = 0;
        // A handled down or move event sets pointerCount, which is stored in lastPointerCount at
        // the end and returns true; up, cancel and unmatched actions return before that store.
        if( event.getAction() == MotionEvent.ACTION_DOWN )
        {
            pointerCount = event.getPointerCount();
            if( pointerCount != 1 )
            {
                // Zooming
                float firstX = event.getX( 0 );
                float secondX = event.getX( 1 );
                // The two-finger midpoint is kept as the anchor that the next move compares
                // against.
                imageView.lastX = ( firstX + secondX ) / 2.0f;
                float firstY = event.getY( 0 );
                float secondY = event.getY( 1 );
                imageView.lastY = ( firstY + secondY ) / 2.0f;
                float diffX = ( event.getX( 0 ) - event.getX( 1 ) );
                float diffY = ( event.getY( 0 ) - event.getY( 1 ) );
                // The distance between the two fingers is stored in lastPinchDistance as the base for
                // the next scale ratio.
                imageView.lastPinchDistance = (float) Math.sqrt( (float) Math.pow( diffX, 2.0d ) + (float) Math.pow( diffY, 2.0d ) );
            }
            else
            {
                // Panning
                imageView.lastPinchDistance = 0.0f;
                // lastTouchX and lastTouchY keep the single finger's x and y for the next move.
                imageView.lastTouchX = event.getX( 0 );
                // The y value is read into x and then stored as lastTouchY.
                x = event.getY( 0 );
                imageView.lastTouchY = ( x );
            }
        }
        else if( event.getAction() == MotionEvent.ACTION_MOVE )
        {
            pointerCount = event.getPointerCount();
            if( pointerCount != 1 )
            {
                // Zooming
                float firstX = event.getX( 0 );
                float secondX = event.getX( 1 );
                float centerX = ( firstX + secondX ) / 2.0f;
                float firstY = event.getY( 0 );
                float secondY = event.getY( 1 );
                float centerY = ( firstY + secondY ) / 2.0f;

                float diffX = ( event.getX( 0 ) - event.getX( 1 ) );
                float diffY = ( event.getY( 0 ) - event.getY( 1 ) );
                float newDist = (float) Math.sqrt( (float) Math.pow( diffX, 2.0d ) + (float) Math.pow( diffY, 2.0d ) );
                // lastPinchDistance is 0 right after switching from one finger, so the first
                // two-finger move only records a baseline. This also keeps the division below from
                // dividing by zero.
                if( imageView.lastPinchDistance > 0.0f )
                {
                    if( newDist > 0.0f )
                    {
                        // The ratio of finger distances is the scale step, for example a previous
                        // distance of 100 px and a new one of 150 px give 1.5.
                        float scaleDiff = ( newDist / imageView.lastPinchDistance );
                        // Clamp to the maximum scale
                        if( imageView.scale * scaleDiff > imageView.strokeStep )
                        {
                            // The step is reduced so that scale times step equals strokeStep
                            // exactly, for example scale 2, step 1.5 and strokeStep 2.5 give a
                            // step of 1.25 and a final scale of 2.5.
                            scaleDiff = ( imageView.strokeStep / imageView.scale );
                        }
                        // Last focus point relative to the view center
                        float focusX = imageView.lastX - ( imageView.getWidth() / 2.0f ) - imageView.offsetX;
                        float scaleDelta = scaleDiff - 1.0f;
                        float focusY = imageView.lastY - ( imageView.getHeight() / 2.0f );
                        float offsetY2 = imageView.offsetY;
                        float offsetX2 = imageView.offsetX;
                        // Panning with zooming
                        imageView.offsetX = centerX - imageView.lastX + offsetX2 - ( focusX * scaleDelta );
                        // The vertical formula matches the horizontal one: focusY still includes
                        // the offset, so the old offsetY is subtracted inside the product.
                        imageView.offsetY = centerY - imageView.lastY + offsetY2 - ( ( focusY - offsetY2 ) * scaleDelta );
                        imageView.scale *= scaleDiff;
                        // Update view
                        imageView.invalidate();
                    }
                }
                // The midpoint and distance are updated even when no scaling happened, so the next
                // move measures from this event.
                imageView.lastX = centerX;
                imageView.lastY = centerY;
                imageView.lastPinchDistance = newDist;
            }
            else
            {
                // Panning
                imageView.lastPinchDistance = 0.0f;
                float fingerX = event.getX( 0 );
                float fingerY = event.getY( 0 );
                // A move is applied only when the previous handled event also had one pointer.
                // This keeps a pinch-to-pan switch from jumping by the distance between the old
                // and new finger positions.
                if( imageView.lastPointerCount == 1 )
                {
                    // Update scroll position
                    imageView.offsetX = imageView.offsetX + fingerX - imageView.lastTouchX;
                    imageView.offsetY = imageView.offsetY + fingerY - imageView.lastTouchY;
                    // Update view
                    imageView.invalidate();
                }
                imageView.lastTouchX = fingerX;
                imageView.lastTouchY = fingerY;
            }
        }
        else if( ( event.getAction() == MotionEvent.ACTION_UP ) || ( event.getAction() == MotionEvent.ACTION_CANCEL ) )
        {
            event.getPointerCount();
            imageView.lastPinchDistance = 0.0f;
            // Resetting lastPointerCount means the next single-finger move only records a position.
            imageView.lastPointerCount = 0;

            // Animate transform
            if( imageView.bitmap != null )
            {
                float newScale = imageView.scale;
                // On release the scale is raised to at least 0.8.
                if( newScale < 0.8f )
                {
                    newScale = 0.8f;
                }
                float scaledLeft = ( imageView.viewWidth / 2.0f ) + imageView.offsetX;
                float scaledRight = scaledLeft + ( ( imageView.scaledBitmapWidth * newScale ) / 2.0f );
                scaledLeft -= ( ( imageView.scaledBitmapWidth * newScale ) / 2.0f );
                float newOffsetX = imageView.offsetX;
                // If the image's left edge lies right of the view centre, the offset is set so
                // that the edge sits exactly on the centre. For example, viewWidth 400,
                // scaledBitmapWidth 200, scale 1 and offsetX 150 give a left edge of 250, so
                // newOffsetX becomes 100 and the edge lands at 200.
                if( scaledLeft > ( imageView.viewWidth / 2.0f ) )
                {
                    newOffsetX = ( imageView.scaledBitmapWidth * newScale ) / 2.0f;
                }
                else if( scaledRight < ( imageView.viewWidth / 2.0f ) )
                {
                    newOffsetX = ( -( imageView.scaledBitmapWidth * newScale ) / 2.0f );
                }
                float scaledTop = ( imageView.viewHeight / 2.0f ) + imageView.offsetY;
                float scaledBottom = scaledTop + ( ( imageView.scaledBitmapHeight * newScale ) / 2.0f );
                scaledTop -= ( ( imageView.scaledBitmapHeight * newScale ) / 2.0f );
                float newOffsetY = imageView.offsetY;
                // The vertical bounds follow the same rule as the horizontal ones, using
                // viewHeight and scaledBitmapHeight.
                if( scaledTop > ( imageView.viewHeight / 2.0f ) )
                {
                    newOffsetY = ( imageView.scaledBitmapHeight * newScale ) / 2.0f;
                }
                else if( scaledBottom < ( imageView.viewHeight / 2.0f ) )
                {
                    newOffsetY = ( -( imageView.scaledBitmapHeight * newScale ) / 2.0f );
                }
                // An animation starts only when something must change, so a release already in
                // range leaves the view enabled.
                if( ( newScale != imageView.scale ) || ( newOffsetX != imageView.offsetX ) || ( newOffsetY != imageView.offsetY ) )
                {
                    // Start animation
                    imageView.setEnabled( false );
                    ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(
                            PropertyValuesHolder.ofFloat( "scale", imageView.scale, newScale ),
                            PropertyValuesHolder.ofFloat( "offsetX", imageView.offsetX, newOffsetX ),
                            PropertyValuesHolder.ofFloat( "offsetY", imageView.offsetY, newOffsetY ) );
                    // The correction runs over 50 ms, with ImageTransformUpdater receiving each
                    // frame of the three animated values.
                    animator.setDuration( 50L );
                    animator.addUpdateListener( new ImageTransformUpdater( imageView ) );
                    animator.addListener( new ViewEnableAnimatorListener( imageView ) );
                    animator.start();
                }
            }
            // Returning false on release does not go through the lastPointerCount store below, so
            // the zero set above remains.
            return false;
        }
        else
        {
            return false;
        }

        imageView.lastPointerCount = pointerCount;
        return true;
    }

    public ImageTouchListener( LoadImageView imageView )
    {
        this.imageView = imageView;
    }
}
