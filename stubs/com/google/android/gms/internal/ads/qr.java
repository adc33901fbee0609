// Stand-in for the Google Mobile Ads SDK's mediation adapter listener: A is the remote listener
// that hears the ad's events.
package com.google.android.gms.internal.ads;

public final class qr implements v2.q_2 {
    public final fb A;

    public qr(fb remote) {
        this.A = remote;
    }
}
