// Stand-in for the Google Mobile Ads SDK's OnUserEarnedRewardListener: hears the reward a
// rewarded ad grants.
package app.ads;

import com.google.android.gms.internal.ads.RewardItemImpl;

public interface AdRewardCallback {
    void onUserEarnedReward(RewardItemImpl rewardItem);
}
