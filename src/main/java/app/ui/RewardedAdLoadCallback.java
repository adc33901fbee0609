/*
 * Keeps MainActivity.rewardedAd in step with the rewarded-ad load. A loaded ad replaces it, and a
 * failure clears it and posts MainActivityTask 11 on the main looper to run one minute later.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.RewardedAdImpl;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

import adcore.AdLoadError;
import adload.AdLoadListener;

public final class RewardedAdLoadCallback extends AdLoadListener {
    public final MainActivity activity;

    public RewardedAdLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError error) {
        // Clears the old ad on failure and retries through task 11 after 60000 ms (one minute).
        this.activity.rewardedAd = null;
        new Handler(Looper.getMainLooper()).postDelayed(new MainActivityTask(this.activity, 11), 60000L);
    }

    @Override
    public final void onAdLoaded(Object obj) {
        // The payload is untyped and is cast to the RewardedAdImpl that loadRewardedAd asked for.
        RewardedAdImpl rewardedAd = (RewardedAdImpl) obj;
        this.activity.rewardedAd = rewardedAd;
    }
}
