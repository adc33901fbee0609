/*
 * Hands the result of one app-open ad load back to AppOpenManager by writing its two fields.
 */
package app.core

import adcore.AdLoadError
import adload.AdLoadListener
import android.util.Log
import com.google.android.gms.internal.ads.u6
import java.util.Date

/**
 * Load callback of the app-open ad: keeps the loaded ad and the time it loaded in the manager,
 * which isAdAvailable() checks (the ad is good for 4 hours). A failed load is only logged; the
 * manager loads again on the next resume that finds no ad.
 */
class AppOpenLoadCallback(val manager: AppOpenManager) : AdLoadListener() {
    override fun onAdLoaded(ad: Any) {
        // The loaded object must be a u6; anything else throws ClassCastException.
        manager.appOpenAd = ad as u6
        // Wall-clock milliseconds since the epoch, the same scale as System.currentTimeMillis.
        manager.loadTimeMillis = Date().time
    }

    override fun onAdFailedToLoad(error: AdLoadError) {
        Log.d("AppOpenManager", "App open ad failed to load: " + error.message)
    }
}
