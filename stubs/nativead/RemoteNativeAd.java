/*
 * Stand-in for the Google Mobile Ads native ad implementation; remote is its remote ad.
 */
package nativead;

import android.os.RemoteException;

public final class RemoteNativeAd extends NativeAd {
    public final Remote remote;

    public RemoteNativeAd(Remote remote) {
        this.remote = remote;
    }

    public interface Remote {
        void destroy() throws RemoteException;
    }
}
