/*
 * Stand-in for the Google Mobile Ads loader service behind the native ad loader's builder: it takes
 * the loaded-ad listener, the ad options and the ad listener (kept for the load failure).
 */
package nativead;

import android.os.RemoteException;

public class AdLoaderService {
    public AdListenerWrapper listener;

    public void setLoadedListener(LoadedListenerWrapper loadedListener) throws RemoteException {
    }

    public void setNativeAdOptions(NativeAdOptionsParcel options) throws RemoteException {
    }

    public void setAdListener(AdListenerWrapper listener) throws RemoteException {
        this.listener = listener;
    }
}
