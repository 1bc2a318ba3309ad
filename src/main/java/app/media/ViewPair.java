package app.media;

import android.view.View;

/**
 * A root view and the one child view a screen keeps.
 */
public final class ViewPair {
    public final View first;
    public final View second;

    public ViewPair(View first, View second) {
        this.first = first;
        this.second = second;
    }
}
