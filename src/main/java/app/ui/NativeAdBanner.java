/*
 * Loads a native ad for one ad unit and later tears down the banner's container and held ad.
 * loadAd allows one attempt per refresh interval and stops if no consent config can be built. It
 * then sets up a loader with a loaded listener tied to this banner, native options with muted
 * video, and a failure listener, and starts the load with that config. release empties and drops
 * the container and destroys any held remote ad.
 */
package app.ui;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixdator.android.plslibrary.PLsApplication;
import com.ixdator.android.stickers.R;

import app.ads.SecurityUtils;

import app.media.AdServiceLog;

import adsdk.LoadFailure;

import nativead.AdListener;
import nativead.AdListenerWrapper;
import nativead.AdLoader;
import nativead.AdLoaderService;
import nativead.LoadedListenerWrapper;
import nativead.NativeAd;
import nativead.NativeAdOptionsParcel;
import nativead.RemoteNativeAd;
import nativead.VideoOptions;
import nativead.VideoOptionsParcel;

/** 自作ネイティブ広告バナー */
public final class NativeAdBanner {
    public final int layoutId;

    public final String adUnitId;

    /**
     * Minimum gap between load attempts, set to 20000 ms by the constructor.
     */
    public final long refreshIntervalMillis;

    /**
     * Built once at class load from the application context, so that context must be set before
     * this class is first used.
     */
    public static final LayoutInflater inflater;
    static {
        inflater = LayoutInflater.from( PLsApplication.appContext );
    }

    public FrameLayout container;
    public NativeAd adHolder;
    /**
     * Time of the last accepted attempt or the last reported failure; it starts at 0, so the first
     * call goes ahead.
     */
    public long lastLoadTime;

    public NativeAdBanner( FrameLayout container, String adUnitId ) {
        this.layoutId = R.layout.pls_native_ad_banner;
        this.adUnitId = adUnitId;
        this.container = container;
        refreshIntervalMillis = 20000L;
    }

    /**
     * Every step sits inside a catch-all, and both references are null-checked, so release can be
     * called more than once.
     */
    public void release() {
        try {
            ViewGroup adView = container;
            if ( null != adView )
                adView.removeAllViews();
            container = null;
            NativeAd adHolder = this.adHolder;
            if ( null != adHolder ) {
                // A held ad of another type throws here; the outer catch absorbs it and adHolder
                // is left set.
                RemoteNativeAd nativeAd = ( RemoteNativeAd ) adHolder;
                try {
                    nativeAd.remote.destroy();
                } catch (RemoteException e) {
                    // A failed remote destroy is reported through AdServiceLog and release still
                    // clears the field.
                    AdServiceLog.callFailed(6);
                }
            }
            this.adHolder = null;
        } catch (Throwable e) {
            // ignored
        }
    }

    public void loadAd() {
        // load at most once per refresh interval
        long now = System.currentTimeMillis();
        // Example: with the last attempt at 100000 and now at 115000 the gap is 15000, under
        // 20000, so the call returns; at 120000 it goes ahead and records 120000.
        if ( now - lastLoadTime >= refreshIntervalMillis ) {
            lastLoadTime = now;
        } else {
            System.currentTimeMillis();
            return;
        }
        consent.AdConsentConfig consentConfig = SecurityUtils.buildConsentConfig();
        // The timestamp has already moved forward, so a missing consent config still makes the
        // next attempt wait a full interval.
        if ( null == consentConfig ) {
            return;
        }
        try {
            Context context = PLsApplication.appContext;
            final AdLoader.Builder builder = new AdLoader.Builder( context, adUnitId );

            // The loaded listener reaches this banner through an OwnerRef rather than through a
            // direct reference.
            OwnerRef ownerRef = new OwnerRef( this );
            try {
                // Each remote setup call that fails is reported and setup continues, so a load can
                // start without that listener or those options.
                builder.service.setLoadedListener( new LoadedListenerWrapper( ownerRef ) );
            } catch (RemoteException e) {
                AdServiceLog.callFailed(5);
            }

            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            videoOptionsBuilder.startMuted = true;
            final VideoOptions videoOptions = new VideoOptions( videoOptionsBuilder );
            try {
                AdLoaderService loaderService = builder.service;
                VideoOptionsParcel videoOptionsParcel = new VideoOptionsParcel( videoOptions );
                loaderService.setNativeAdOptions( new NativeAdOptionsParcel( 4, false, -1, false, 1, videoOptionsParcel, false, 0 ) );
            } catch (RemoteException e) {
                AdServiceLog.callFailed(5);
            }

            final AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad( final LoadFailure adError) {
                    // A failure restarts the throttle window from the failure time, so a retry
                    // waits a full interval after the error.
                    lastLoadTime = System.currentTimeMillis();
                }
            };
            try {
                builder.service.setAdListener( new AdListenerWrapper( adListener ) );
            } catch ( RemoteException e ) {
                AdServiceLog.callFailed(5);
            }

            System.currentTimeMillis();
            final AdLoader adLoader = builder.build();
            // The request carries the consent config obtained above; any exception during setup or
            // loading is swallowed.
            adLoader.loadAd( consentConfig );
        } catch ( Throwable e ) {
            // ignored
        }
    }

}
