// Stand-in for the Google Mobile Ads SDK's InterstitialAd (and its implementation). No ad service
// runs here: a load answers no fill, unless a test set testOnlySetFill(true); then it answers
// with an ad that shows as a plain full-screen view and reports to the callback set through c.
package interstitials;

import android.app.Activity;
import android.content.Context;

import adload.AdLoadListener;
import com.google.android.gms.internal.ads.StandInAds;

public final class LoadedInterstitial {
    private static boolean testFill;

    /** The ad's manager; the app sets the full-screen callback through it. */
    public final p2.L_2 c = new p2.L_2();
    private boolean shown;

    private LoadedInterstitial() {
    }

    /** Loads an interstitial for adUnitId; listener hears the ad (a LoadedInterstitial) or the error. */
    public static void a(Context context, String adUnitId, j2.g_2 request, AdLoadListener listener) {
        StandInAds.answerLoad(listener, testFill ? new LoadedInterstitial() : null);
    }

    /** Shows the ad over activity. */
    public void b(Activity activity) {
        boolean again = shown;
        shown = true;
        p2.t_2 callback = c.fullScreenCallback;
        StandInAds.showFullScreen(activity, again, "Test interstitial ad",
                callback == null ? null : callback.callback, null);
    }

    /** Test only: whether loads from now on answer with an ad (true) or no fill (false). */
    public static void testOnlySetFill(boolean fill) {
        testFill = fill;
    }
}
