/*
 * Forwards two interstitial show-state callbacks to the listener cast to j00: b calls its a and d
 * calls its g; the adapter is stored but not read here.
 */
package x1;

import com.google.ads.mediation.AbstractAdViewAdapter;

import app.media.j00;

import x2.k_2;

/**
 * Interstitialの表示状態変化を通知連絡.
 */
public final class d extends m.c_2 {
    public final AbstractAdViewAdapter b;

    public final k_2 c;

    public d(AbstractAdViewAdapter adapter, k_2 listener) {
        this.b = adapter;
        this.c = listener;
    }

    @Override
    public final void b() {
        ( ( j00 ) this.c ).a();
    }

    @Override
    public final void d() {
        ( ( j00 ) this.c ).g();
    }
}
