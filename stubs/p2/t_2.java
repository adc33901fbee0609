// Stand-in for the Google Mobile Ads SDK's wrapper that hands an app's FullScreenContentCallback
// to an ad manager (p2.L_2).
package p2;

public final class t_2 {
    public final j2.u_2 callback;

    public t_2(j2.u_2 callback) {
        this.callback = callback;
    }
}
