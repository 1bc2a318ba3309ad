/*
 * Static window helpers for the consent screens. ApplyInsetsListener calls applyInsets on each
 * insets dispatch; it paints the inset view black and pads the bottom up to a minimum height.
 * getWindowSize measures the activity window with WindowMetrics on API 30 and above, or with the
 * default display's real size on older releases, then orders the sides.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.ixdator.android.stickers.R;

public final class WindowUtils {

    // Sizes the bottom margin view so that it plus the navigation bar inset reaches the minimum height
    public static WindowInsets applyInsets(androidx.appcompat.app.AppCompatActivity activity, View marginBottomView, View view, WindowInsets insets) {
        int dimensionPixelSize = activity.getResources()
                .getDimensionPixelSize(R.dimen.pls_window_bottom_minimum_height);
        float scaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;
        // A 48 px minimum with a 32 px navigation bar gives a 16 px margin, while a 60 px bar
        // gives max(0, -12) = 0, so the margin is never negative.
        int max = Math.max(0,
                dimensionPixelSize - (Build.VERSION.SDK_INT >= 30
                ? insets.getInsets(WindowInsets.Type.navigationBars()).bottom : insets.getSystemWindowInsetBottom()));
        view.setBackgroundColor(Color.BLACK);
        marginBottomView.getLayoutParams().height = max;
        return insets;
    }

    // Returns the window size as (shorter side, longer side), falling back to 1280x1280
    public static final Point getWindowSize(androidx.appcompat.app.AppCompatActivity activity) {
        // The 1280x1280 default remains when the API 30 path meets a null manager, metrics or
        // bounds, or when any call throws.
        Point point = new Point(1280, 1280);
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                WindowManager windowManager = activity.getWindowManager();
                if (windowManager != null) {
                    WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
                    if (metrics != null) {
                        Rect bounds = metrics.getBounds();
                        if (bounds != null) {
                            point.x = bounds.width();
                            point.y = bounds.height();
                        }
                    }
                }
            } else
                activity.getWindowManager().getDefaultDisplay().getRealSize(point);
            // Ordering the sides makes the result independent of orientation: 1080x2400 and
            // 2400x1080 both become (1080, 2400).
            point.set(Math.min(point.x, point.y), Math.max(point.x, point.y));
        } catch (Throwable ignored) {
        }
        return point;
    }

}
