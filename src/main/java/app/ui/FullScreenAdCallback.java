/*
 * Reacts, for MainActivity, when one of its full-screen ads ends, with type choosing between the
 * interstitial and the rewarded ad. Each callback first clears the activity's stored ad so the
 * spent one is not kept. It then arranges what comes next: the interstitial path posts or runs
 * MainActivityTask work, while the rewarded path calls loadRewardedAd directly.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

/**
 * Type 0 handles the interstitial ad and any other value the rewarded ad. In both callbacks the
 * stored ad is set to null first.
 */
public final class FullScreenAdCallback extends j2.u_2 {
    /**
     * 0 selects the interstitial and any other value the rewarded ad; no value is rejected.
     */
    public final int type;

    public final MainActivity activity;

    public FullScreenAdCallback(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void c(j2.a_2 ad) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = this.activity;
                mainActivity.interstitialAd = null;
                mainActivity.isInterstitialShowing = false;
                // Retry after one minute
                new Handler(Looper.getMainLooper()).postDelayed(new MainActivityTask(mainActivity, 13), 60000L);
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                mainActivity2.rewardedAd = null;
                // The rewarded ad is requested again at once, unlike the one-minute delay for the
                // interstitial.
                mainActivity2.loadRewardedAd();
                return;
        }
    }

    @Override
    public final void e() {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = this.activity;
                mainActivity.interstitialAd = null;
                // If this already runs on the UI thread, the task runs at once, before the two
                // flags below change.
                mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 3));
                mainActivity.isInterstitialShowing = false;
                mainActivity.skipNextAppOpenAd = true;
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                mainActivity2.rewardedAd = null;
                mainActivity2.loadRewardedAd();
                return;
        }
    }
}
