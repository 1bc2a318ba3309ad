/*
 * Forwards each window-insets dispatch to WindowUtils.applyInsets, which sizes the bottom margin
 * view against the navigation bar. It then returns the same insets object it received.
 */
package app.ui;

import android.view.View;
import android.view.WindowInsets;

public final class ApplyInsetsListener implements View.OnApplyWindowInsetsListener {
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final View marginBottomView;

    public ApplyInsetsListener(androidx.appcompat.app.AppCompatActivity activity, View marginBottomView) {
        this.activity = activity;
        this.marginBottomView = marginBottomView;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        WindowUtils.applyInsets(
                this.activity,
                this.marginBottomView,
                view,
                insets);
        return insets;
    }

}
