/*
 * Relays native ad events from the adapter to a j00 listener's remote object, first passing the
 * main-thread message to k3.m_2.d. Impression and click relays are gated: when the listener's c is
 * null they need its a_2 snapshot b with the matching override flag set, or they log and stop.
 * Close and open are relayed without a gate, load errors go to the listener's e, and e() does
 * nothing. Failed remote calls are logged through q70.f rather than thrown.
 */
package x1;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import n2.k_2;

import p2.g_2;

import app.media.j00;
import app.media.q70;

import x2.m_2;

/**
 * 広告周りの状態変化を通知連絡
 */
public final class e_2 extends n2.c_2 implements
    g_2.a_2, p2.e_2.b_2, p2.e_2.a_2 {

    public final AbstractAdViewAdapter r;
    public final m_2 s;

    public e_2( final AbstractAdViewAdapter adapter, m_2 listener ) {
        this.r = adapter;
        this.s = listener;
    }

    @Override
    public final void d() {
        j00 listener = ( j00 ) s;
        k3.m_2.d("#008 Must be called on the main UI thread.");
        a_2 mapper = listener.b;
        // Example: c and b both null logs a remote-call failure and returns; c null with b.m false
        // logs the override message and returns; a non-null c skips both checks.
        if ( null == listener.c ) {
            if ( null == mapper ) {
                q70.f("#007 Could not call remote method.", ( RemoteException ) null);
                return;
            }
            if ( !mapper.m ) {
                q70.b("Could not call onAdImpression since setOverrideImpressionRecording is not set to true");
                return;
            }
        }
        q70.b("Adapter called onAdImpression.");
        try {
            listener.a.o();
        } catch ( RemoteException e ) {
            q70.f("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void x() {
        j00 listener = ( j00 ) s;
        k3.m_2.d("#008 Must be called on the main UI thread.");
        a_2 mapper = listener.b;
        // Same gate as the impression relay, using the click override flag n instead of m.
        if ( null == listener.c ) {
            if ( null == mapper ) {
                q70.f("#007 Could not call remote method.", ( RemoteException ) null);
                return;
            }
            if ( !mapper.n ) {
                q70.b("Could not call onAdClicked since setOverrideClickHandling is not set to true");
                return;
            }
        }
        q70.b("Adapter called onAdClicked.");
        try {
            listener.a.c();
        } catch ( RemoteException e ) {
            q70.f("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void b() {
        j00 listener = ( j00 ) s;
        k3.m_2.d("#008 Must be called on the main UI thread.");
        q70.b("Adapter called onAdClosed.");
        try {
            listener.a.d();
        } catch ( RemoteException e ) {
            q70.f("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void c(k_2 error) {
        ( ( j00 ) s ).e( error );
    }

    @Override
    public final void e() {
    }

    @Override
    public final void f() {
        j00 listener = ( j00 ) s;
        k3.m_2.d("#008 Must be called on the main UI thread.");
        q70.b("Adapter called onAdOpened.");
        try {
            listener.a.k();
        } catch ( RemoteException e ) {
            q70.f("#007 Could not call remote method.", e);
        }
    }
}
