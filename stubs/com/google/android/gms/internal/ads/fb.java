// Stand-in for the Google Mobile Ads SDK's remote mediation listener: c() the ad closed, s() it
// opened.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface fb {
    void c() throws RemoteException;

    void s() throws RemoteException;
}
