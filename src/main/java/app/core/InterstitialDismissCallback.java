/*
 * Reward callback for a rewarded ad: when the user earns the reward, it reloads the activity's
 * rewarded ad and then reports the rewarded item through onRegisterRewarded(position,
 * rewardPending, true).
 */
package app.core;

import com.google.android.gms.internal.ads.RewardItemImpl;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

import app.ads.AdRewardCallback;

public final class InterstitialDismissCallback implements AdRewardCallback {
    public final MainActivity activity;
    public final boolean rewardPending;
    public final int position;

    /**
     * The argument order differs from the field order: itemCount comes first and is kept as
     * position.
     */
    public InterstitialDismissCallback(int itemCount, MainActivity mainActivity, boolean rewardPending) {
        this.activity = mainActivity;
        this.rewardPending = rewardPending;
        this.position = itemCount;
    }

    @Override
    public final void onUserEarnedReward(RewardItemImpl rewardItem) {
        MainActivity activity = this.activity;
        activity.loadRewardedAd();
        activity.onRegisterRewarded(this.position, this.rewardPending, true);
    }
}
