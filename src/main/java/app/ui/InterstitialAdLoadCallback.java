/*
 * Handles an interstitial ad load for MainActivity: success stores the loaded ad in
 * interstitialAd, while failure clears it and isInterstitialShowing and schedules a delayed task.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

import adcore.AdLoadError;
import adload.AdLoadListener;
import interstitials.LoadedInterstitial;

public final class InterstitialAdLoadCallback extends AdLoadListener {
    public final MainActivity activity;

    public InterstitialAdLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError error) {
        System.out.println((Object) ("Ad Interstitial Failed to Load " + error.details));
        activity.interstitialAd = null;
        // Posts MainActivityTask 12 to the main looper 60000 ms (60 s) after the failure.
        new Handler(Looper.getMainLooper()).postDelayed(new MainActivityTask(activity, 12), 60000L);
        activity.isInterstitialShowing = false;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        // A successful load replaces any earlier interstitial; isInterstitialShowing stays as it is.
        LoadedInterstitial interstitialAd = (LoadedInterstitial) obj;
        System.out.println((Object) "Ad Interstitial Loaded");
        activity.interstitialAd = interstitialAd;
    }
}
