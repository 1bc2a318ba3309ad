/*
 * Copies a loaded native ad into plain public fields. The constructor casts the given ad to ju and
 * reads each text, rating, price and media asset from its remote object one call at a time. Each
 * failed call is reported through q70.g and leaves that field null, so one failure does not stop
 * the rest. Asset lists and other objects are copied straight from ju, both override flags are
 * set, and the remote object's e() result is passed to ju's d before d is kept.
 */
package x1;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

import n2.p_2;

import p2.g_2;

import app.media.ju;
import app.media.q70;

/**
 * Native ad data copied from a loaded native ad.
 */
public final class a_2 {
    public p2.c_2 d;
    public List b;
    public p_2 j;
    public String a;
    public String e;
    public String f;
    public Double g;
    public String c;
    public String h;
    public String i;
    /**
     * Starts as an empty Bundle; the constructor leaves it untouched.
     */
    public Bundle l = new Bundle();
    public Object k;
    /** override impression recording */
    public boolean m;
    /** override click handling */
    public boolean n;

    public a_2( final g_2 ad ) {
        // An ad of any other type throws ClassCastException here, before any field is set.
        ju nativeAd = ( ju ) ad;
        Object media = null;

        String headline;
        try {
            headline = nativeAd.a.r();
        } catch ( RemoteException e ) {
            q70.g(6);
            headline = null;
        }
        this.a = headline;
        this.b = nativeAd.b;

        String body;
        try {
            body = nativeAd.a.n();
        } catch ( RemoteException e ) {
            q70.g(6);
            body = null;
        }
        this.c = body;
        this.d = nativeAd.c;

        String callToAction;
        try {
            callToAction = nativeAd.a.k();
        } catch ( RemoteException e ) {
            q70.g(6);
            callToAction = null;
        }
        this.e = callToAction;

        String advertiser;
        try {
            advertiser = nativeAd.a.m();
        } catch ( RemoteException e ) {
            q70.g(6);
            advertiser = null;
        }
        this.f = advertiser;

        // -1 means no rating
        Double starRating;
        try {
            double rating = nativeAd.a.c();
            // Example: a rating of 4.5 is boxed into g, while exactly -1.0 becomes null; a failed
            // call also gives null, so the two cases look the same afterwards.
            if ( rating != -1.0 ) {
                starRating = rating;
            } else {
                starRating = null;
            }
        } catch ( RemoteException e ) {
            q70.g(6);
            starRating = null;
        }
        this.g = starRating;

        String store;
        try {
            store = nativeAd.a.v();
        } catch ( RemoteException e ) {
            q70.g(6);
            store = null;
        }
        this.h = store;

        String price;
        try {
            price = nativeAd.a.p();
        } catch ( RemoteException e ) {
            q70.g(6);
            price = null;
        }
        this.i = price;

        try {
            q3.a_2 wrapper = nativeAd.a.l();
            // Media stays null when there is no wrapper or the call fails; otherwise it is
            // unwrapped by q3.b_2.a0.
            if ( null != wrapper ) {
                media = q3.b_2.a0( wrapper );
            }
        } catch ( RemoteException e ) {
            q70.g(6);
        }
        this.k = media;

        // e_2.d and e_2.x check these flags when the listener's c is null, so setting them lets
        // impressions and clicks be relayed.
        this.m = true;
        this.n = true;

        try {
            // nativeAd.d receives the value only when e() returns non-null; j is assigned
            // nativeAd.d either way.
            if ( null != nativeAd.a.e() ) {
                nativeAd.d.a( nativeAd.a.e() );
            }
        } catch ( RemoteException e ) {
            q70.g(6);
        }
        this.j = nativeAd.d;
    }

}
