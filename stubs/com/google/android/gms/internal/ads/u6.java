// Stand-in for the Google Mobile Ads SDK's AppOpenAd. No ad service runs here: a load answers no
// fill, unless a test set testOnlySetFill(true); then it answers with an ad that shows as a plain
// full-screen view and reports to the callback held in callbackHolder.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import adload.AdLoadListener;

public final class u6 {
    private static boolean testFill;

    public final FullScreenCallbackHolder callbackHolder = new FullScreenCallbackHolder();
    private boolean shown;

    private u6() {
    }

    /** Loads an app-open ad for adUnitId; listener hears the ad (a u6) or the error. */
    public static void a(Context context, String adUnitId, j2.g_2 request, AdLoadListener listener) {
        // adUnitId and request are ignored; only testFill decides whether an ad comes back.
        StandInAds.answerLoad(listener, testFill ? new u6() : null);
    }

    /** Shows the ad over activity. */
    public void b(Activity activity) {
        boolean again = shown;
        shown = true;
        StandInAds.showFullScreen(activity, again, "Test app-open ad",
                callbackHolder.fullScreenContentCallback, null);
    }

    /** Test only: whether loads from now on answer with an ad (true) or no fill (false). */
    public static void testOnlySetFill(boolean fill) {
        testFill = fill;
    }
}
