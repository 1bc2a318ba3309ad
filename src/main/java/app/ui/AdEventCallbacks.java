/*
 * Relays full-screen ad events to the two caller-supplied Function0 callbacks and to the shared
 * AdHolder. A successful show empties the holder, so a later show request finds no ad until
 * AdLoadCallback stores another.
 */
package app.ui;

/**
 * Dismissal continues through afterDismiss and a failed show through afterShowFailure.
 */
public final class AdEventCallbacks extends callbacks.ScreenCallback {
    public final kotlin.jvm.functions.Function0<kotlin.Unit> afterDismiss;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> afterShowFailure;
    /**
     * Shared with AdLoadCallback, which fills ad; onShown clears it.
     */
    public final AdHolder holder;

    public AdEventCallbacks(kotlin.jvm.functions.Function0<kotlin.Unit> afterDismiss, kotlin.jvm.functions.Function0<kotlin.Unit> afterShowFailure, AdHolder holder) {
        this.afterDismiss = afterDismiss;
        this.afterShowFailure = afterShowFailure;
        this.holder = holder;
    }

    @Override
    public final void onDismissed() {
        this.afterDismiss.invoke();
    }

    @Override
    public final void onShowFailed(adsdk.ShowFailure error) {
        // The error is not inspected, so every failure takes the same path.
        this.afterShowFailure.invoke();
    }

    @Override
    public final void onShown() {
        // A shown ad cannot be shown again
        this.holder.ad = null;
    }
}
