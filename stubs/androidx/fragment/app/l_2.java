/*
 * Stand-in for the Google Mobile Ads full-screen ad load callback (the decompiled files name it
 * androidx.fragment.app.l_2): o = loaded (the ad), n = failed to load.
 */
package androidx.fragment.app;

import adsdk.LoadFailure;

public abstract class l_2 {
    public void o(Object ad) {
    }

    public void n(LoadFailure error) {
    }
}
