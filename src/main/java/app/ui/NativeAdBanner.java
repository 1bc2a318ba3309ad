package app.ui;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixdator.android.plslibrary.PLsApplication;
import com.ixdator.android.stickers.R;

import app.ads.SecurityUtils;

import app.media.is;
import app.media.q70;
import app.media.w10;
import app.media.y10;

import t2.d0_2;
import t2.i3_2;
import t2.k3_2;

/** 自作ネイティブ広告バナー */
public final class NativeAdBanner {
    /**
     * Layout resource for the banner; fixed to R.layout.pls_native_ad_banner by the constructor.
     */
    public final int layoutId;

    public final String adUnitId;

    public final long refreshIntervalMillis;

    public static final LayoutInflater inflater;
    static {
        inflater = LayoutInflater.from( PLsApplication.appContext );
    }

    public FrameLayout container;
    public a3.b_2 adHolder;
    public long lastLoadTime;

    public NativeAdBanner( FrameLayout container, String adUnitId ) {
        this.layoutId = R.layout.pls_native_ad_banner;
        this.adUnitId = adUnitId;
        this.container = container;
        // 20000 ms = 20 s minimum gap between load attempts.
        refreshIntervalMillis = 20000L;
    }

    /**
     * Both fields are null after the first call, so calling release again does nothing. Any
     * Throwable is swallowed.
     */
    public void release() {
        try {
            ViewGroup adView = container;
            if ( null != adView )
                adView.removeAllViews();
            container = null;
            a3.b_2 adHolder = this.adHolder;
            if ( null != adHolder ) {
                w10 nativeAd = ( w10 ) adHolder;
                try {
                    nativeAd.a.A();
                } catch (RemoteException e) {
                    q70.g(6);
                }
            }
            // Cleared even when the remote call above throws, so the holder is never reused.
            this.adHolder = null;
        } catch (Throwable e) {
            // ignored
        }
    }

    public void loadAd() {
        // load at most once per refresh interval
        long now = System.currentTimeMillis();
        // lastLoadTime starts at 0, so the first call always passes. It is stamped before loading,
        // so an attempt that later bails out or fails still blocks reloads for 20 s.
        if ( now - lastLoadTime >= refreshIntervalMillis ) {
            lastLoadTime = now;
        } else {
            System.currentTimeMillis();
            return;
        }
        consent.AdConsentConfig consentConfig = SecurityUtils.buildConsentConfig();
        // With no consent config nothing loads, but the interval was already stamped, so the next
        // try waits the full interval.
        if ( null == consentConfig ) {
            return;
        }
        try {
            Context context = PLsApplication.appContext;
            final n2.d.a_2 builder = new n2.d.a_2( context, adUnitId );

            OwnerRef ownerRef = new OwnerRef( this );
            try {
                builder.b.U2( new y10( ownerRef ) );
            } catch (RemoteException e) {
                q70.g(5);
            }

            n2.q_2.a_2 adOptionsBuilder = new n2.q_2.a_2();
            adOptionsBuilder.a = true;
            final n2.q_2 adOptions = new n2.q_2( adOptionsBuilder );
            try {
                d0_2 loaderService = builder.b;
                i3_2 adOptionsParcel = new i3_2( adOptions );
                loaderService.L0( new is( 4, false, -1, false, 1, adOptionsParcel, false, 0 ) );
            } catch (RemoteException e) {
                q70.g(5);
            }

            final n2.c_2 adListener = new n2.c_2() {
                @Override
                public void c( final n2.k_2 adError) {
                    // A load error restarts the interval from the failure time, so the retry waits
                    // another 20 s from then.
                    lastLoadTime = System.currentTimeMillis();
                }
            };
            try {
                builder.b.i3( new k3_2( adListener ) );
            } catch ( RemoteException e ) {
                q70.g(5);
            }

            System.currentTimeMillis();
            final n2.d adLoader = builder.a();
            // Any Throwable while building or starting the loader is swallowed; the caller sees no
            // error.
            adLoader.a( consentConfig );
        } catch ( Throwable e ) {
            // ignored
        }
    }

}
