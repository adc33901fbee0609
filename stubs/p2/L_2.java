// Stand-in for the Google Mobile Ads SDK's ad manager of a loaded interstitial: l1 sets the
// wrapped full-screen callback that the ad reports to when shown.
package p2;

import android.os.RemoteException;

public final class L_2 {
    public t_2 fullScreenCallback;

    public void l1(t_2 callback) throws RemoteException {
        this.fullScreenCallback = callback;
    }
}
