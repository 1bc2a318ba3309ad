/*
 * Stand-in for the Google Mobile Ads loader service behind the native ad loader's builder:
 * U2 = loaded-ad listener, L0 = ad options, i3 = ad listener (kept for the load failure).
 */
package t2;

import android.os.RemoteException;

import app.media.is;
import app.media.y10;

public class d0_2 {
    public k3_2 listener;

    public void U2(y10 loadedListener) throws RemoteException {
    }

    public void L0(is options) throws RemoteException {
    }

    public void i3(k3_2 listener) throws RemoteException {
        this.listener = listener;
    }
}
