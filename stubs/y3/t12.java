// Stand-in for the ad SDK: the ad loader builder.
package y3;

import android.os.RemoteException;

public class t12 {
    public m3_2 adLoadedListener;
    public r02 adListener;

    public void a(m3_2 listener) throws RemoteException {
        this.adLoadedListener = listener;
    }

    public void a(w0_2 options) throws RemoteException {
    }

    public void a(r02 listener) throws RemoteException {
        this.adListener = listener;
    }

    /** Builds the loader; this stand-in's loader reads the listeners straight from the builder. */
    public t12 h0() throws RemoteException {
        return this;
    }
}
