/*
 * Shows or hides a view; hiding uses GONE, so the view also gives up its layout space.
 */
package app.ads;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
