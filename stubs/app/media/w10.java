/*
 * Stand-in for the Google Mobile Ads native ad implementation; a is its remote ad, A() = destroy.
 */
package app.media;

import android.os.RemoteException;

public final class w10 extends a3.b_2 {
    public final Remote a;

    public w10(Remote a) {
        this.a = a;
    }

    public interface Remote {
        void A() throws RemoteException;
    }
}
