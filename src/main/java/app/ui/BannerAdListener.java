/*
 * Chains banner ad loads: whether the banner at offset fails or succeeds, the activity is asked to
 * load banners from offset plus its bannerAdStep, so one failure does not stop the chain. A
 * failure is logged with its domain, code and message first.
 */
package app.ui;

import android.util.Log;

import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

import adcore.AdEventListener;
import adcore.AdLoadError;

public final class BannerAdListener extends AdEventListener {
    public final MainActivity activity;
    public final int offset;

    public BannerAdListener(MainActivity mainActivity, int offset) {
        this.activity = mainActivity;
        this.offset = offset;
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError error) {
        String format = String.format("domain: %s, code: %d, message: %s", new Object[]{error.domain, error.code, error.message});
        Log.e("MainActivity", "The previous banner ad failed to load with error: " + format + ". Attempting to load the next banner ad in the items list.");
        // bannerAdStep is read when the callback fires, not when the listener is built; with
        // offset 3 and a step of 8 the next call is loadBannerAds(11).
        this.activity.loadBannerAds(this.offset + this.activity.bannerAdStep);
    }

    @Override
    public final void onAdLoaded() {
        this.activity.loadBannerAds(this.offset + this.activity.bannerAdStep);
    }
}
