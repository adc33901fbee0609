// Stand-in for the Google Mobile Ads SDK's holder of a full-screen ad's FullScreenContentCallback:
// the app sets fullScreenContentCallback before it shows the ad.
package com.google.android.gms.internal.ads;

public final class FullScreenCallbackHolder {
    public j2.u_2 fullScreenContentCallback;
}
