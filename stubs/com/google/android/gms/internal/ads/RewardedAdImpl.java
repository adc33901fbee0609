// Stand-in for the Google Mobile Ads SDK's RewardedAd. No ad service runs here: a load answers no
// fill, unless a test set testOnlySetFill(true); then it answers with an ad that shows as a plain
// full-screen view. When the user closes it, the reward is granted only if a test set
// testOnlySetGrantsReward(true); then the full-screen callback hears the dismissal.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import adload.AdLoadListener;
import app.ads.AdRewardCallback;

public final class RewardedAdImpl {
    private static boolean testFill;
    private static boolean testGrantsReward;

    public final FullScreenCallbackHolder callbackHolder = new FullScreenCallbackHolder();
    private boolean shown;

    private RewardedAdImpl() {
    }

    /** Loads a rewarded ad for adUnitId; listener hears the ad (a RewardedAdImpl) or the error. */
    public static void load(Context context, String adUnitId, j2.g_2 request, AdLoadListener listener) {
        // adUnitId and request are ignored: only testFill decides, while the SDK requests an ad
        // for the unit.
        StandInAds.answerLoad(listener, testFill ? new RewardedAdImpl() : null);
    }

    /** Shows the ad over activity; rewardCallback hears a granted reward. */
    public void show(Activity activity, AdRewardCallback rewardCallback) {
        boolean again = shown;
        shown = true;
        StandInAds.showFullScreen(activity, again, "Test rewarded ad",
                callbackHolder.fullScreenContentCallback, () -> {
                    // Granted only by the test flag, not by how long the user watched.
                    if (testGrantsReward) {
                        rewardCallback.onUserEarnedReward(new RewardItemImpl());
                    }
                });
    }

    /** Test only: whether loads from now on answer with an ad (true) or no fill (false). */
    public static void testOnlySetFill(boolean fill) {
        testFill = fill;
    }

    /** Test only: whether closing a supplied ad from now on grants its reward. */
    public static void testOnlySetGrantsReward(boolean grants) {
        testGrantsReward = grants;
    }
}
