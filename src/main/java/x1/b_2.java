package x1;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import k3.m_2;

import n2.k_2;

import app.media.j00;
import app.media.q70;

import x2.h;

/**
 * 広告周りの状態変化を通知連絡
 */
public final class b_2 extends n2.c_2 implements
        o2.c_2,
        t2.a_2 {
    /**
     * Every callback casts s to j00; a listener of another type throws ClassCastException on the
     * first event.
     */
    public final AbstractAdViewAdapter r;

    public final h s;

    public b_2( AbstractAdViewAdapter adapter, h listener) {
        this.r = adapter;
        this.s = listener;
    }

    /**
     * Called when an app event is received.
     *
     * @param name A string representing the name of the app event.
     * @param data A string representing the value of the app event.
     */
    @Override
    public final void a(String name, String data) {
        j00 listener = ( j00 ) s;
        m_2.d("#008 Must be called on the main UI thread.");
        q70.b("Adapter called onAppEvent.");
        // A RemoteException is logged and swallowed, so a failed forward never propagates back
        // into the caller.
        try {
            listener.a.D1( name, data );
        } catch (RemoteException e) {
            q70.f("#007 Could not call remote method.", e);
        }
    }

    /**
     * Called when an ad is closed.
     */
    @Override
    public final void b() {
        j00 listener = ( j00 ) s;
        m_2.d("#008 Must be called on the main UI thread.");
        q70.b("Adapter called onAdClosed.");
        try {
            listener.a.d();
        } catch (RemoteException e) {
            q70.f("#007 Could not call remote method.", e);
        }
    }

    /**
     * Load errors go to j00's own handler instead of through listener.a like the other callbacks.
     */
    @Override
    public final void c(k_2 error) {
        ( ( j00 ) s ).c( error );
    }

    /**
     * Called when an ad is loaded.
     */
    @Override
    public final void e() {
        j00 listener = ( j00 ) s;
        m_2.d("#008 Must be called on the main UI thread.");
        q70.b("Adapter called onAdLoaded.");
        try {
            listener.a.n();
        } catch (RemoteException e) {
            q70.f("#007 Could not call remote method.", e);
        }
    }

    /**
     * Called when an ad opens an overlay that covers the screen.
     */
    @Override
    public final void f() {
        j00 listener = ( j00 ) s;
        m_2.d("#008 Must be called on the main UI thread.");
        q70.b("Adapter called onAdOpened.");
        try {
            listener.a.k();
        } catch (RemoteException e) {
            q70.f("#007 Could not call remote method.", e);
        }
    }

    /**
     * Called when an ad is clicked.
     */
    @Override
    public final void x() {
        j00 listener = ( j00 ) s;
        m_2.d("#008 Must be called on the main UI thread.");
        q70.b("Adapter called onAdClicked.");
        try {
            listener.a.c();
        } catch (RemoteException e) {
            q70.f("#007 Could not call remote method.", e);
        }
    }
}
