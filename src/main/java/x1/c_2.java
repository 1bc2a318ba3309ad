/*
 * Receives an interstitial load result. On success it stores the ad on the adapter, attaches a d
 * callback that shares the same adapter and listener, then calls the listener's f. On failure it
 * hands the error to the listener's d.
 */
package x1;

import androidx.fragment.app.l_2;

import com.google.ads.mediation.AbstractAdViewAdapter;

import app.media.j00;

import x2.k_2;

/**
 * 広告周りの状態変化を通知連絡
 */
public final class c_2 extends l_2 {
    public final AbstractAdViewAdapter r;

    public final k_2 s;

    public c_2(AbstractAdViewAdapter adapter, k_2 listener) {
        this.r = adapter;
        this.s = listener;
    }

    @Override
    public final void o(Object ad) {
        w2.a_2 interstitialAd = ( w2.a_2 ) ad;
        AbstractAdViewAdapter adapter = this.r;
        adapter.mInterstitialAd = interstitialAd;
        interstitialAd.b( new d(adapter, s));
        ( ( j00 ) this.s ).f();
    }

    @Override
    public final void n(n2.k_2 error) {
        ( ( j00 ) s ).d( error );
    }
}
