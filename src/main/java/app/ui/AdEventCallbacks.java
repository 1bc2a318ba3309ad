package app.ui;

/**
 * Dismissal continues through onLoaded and a failed show through onFailed.
 */
public final class AdEventCallbacks extends callbacks.ScreenCallback {
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onLoaded;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onFailed;
    public final AdHolder holder;

    public AdEventCallbacks(kotlin.jvm.functions.Function0<kotlin.Unit> onLoaded, kotlin.jvm.functions.Function0<kotlin.Unit> onFailed, AdHolder holder) {
        this.onLoaded = onLoaded;
        this.onFailed = onFailed;
        this.holder = holder;
    }

    @Override
    public final void onDismissed() {
        this.onLoaded.invoke();
    }

    @Override
    public final void onShowFailed(adsdk.ShowFailure error) {
        this.onFailed.invoke();
    }

    @Override
    public final void onShown() {
        // A shown ad cannot be shown again
        this.holder.ad = null;
    }
}
