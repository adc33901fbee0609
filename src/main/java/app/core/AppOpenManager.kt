package app.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.internal.ads.u6
import com.calretro.mezquitechromaticaccordion.activities.MainActivity
import com.calretro.mezquitechromaticaccordion.utils.MezquiteApp
import java.util.Date

/**
 * Each instance registers itself in init for both activity and process lifecycle events, so a
 * second instance would also receive every event.
 */
class AppOpenManager(val app: MezquiteApp) :
    Application.ActivityLifecycleCallbacks, LifecycleObserver {
    var appOpenAd: u6? = null
    val adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    var loadCallback: AppOpenLoadCallback? = null
    var loadTimeMillis = 0L
    var showing: Boolean = false
    var currentActivity: Activity? = null
    var started = false

    init {
        // Register for lifecycle events in the Application class
        app.registerActivityLifecycleCallbacks(this)
        // Register the AppOpenManager for lifecycle changes at app level
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun loadAd() {
        // Do not load ad if there is an unused ad or there is an available ad
        if (isAdAvailable()) return

        // The same callback object is kept in loadCallback and passed to u6.a.
        loadCallback = AppOpenLoadCallback(this)
        val tasdaq = j2.g_2(j2.f_2(2))

        u6.a(
            app,
            adUnitId,
            tasdaq,
            this.loadCallback!!
        )
    }

    fun isAdAvailable(): Boolean {
        // The ad expires 4 hours after loadTimeMillis. Loaded at T, a check at T + 14,340,000 ms
        // is available, and a check at T + 14,400,000 ms is not.
        val dateDifference: Long = Date().time - loadTimeMillis
        val numMilliSecondsPerHour: Long = 3600000L
        // The "adRemove" flag blocks showing even when a fresh ad is loaded. The file name
        // packageName + "_preferences" is the one default shared preferences use.
        val businessRequested: Boolean = app
            .getSharedPreferences(
                app.packageName +
                        "_preferences", Context.MODE_PRIVATE
            )
            .getBoolean("adRemove", false)
        return appOpenAd != null && dateDifference < 4 * numMilliSecondsPerHour && !businessRequested
        // Ad is not loaded, fails
        // Ad is loaded, but is out of date, fails
        // Should never add ads in the first place, reject immediately
        // Ad is not null and is loaded and not out of date and should not be rejected, is available
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // Empty stub
    }

    override fun onActivityDestroyed(activity: Activity) {
        // This clears on any activity's destroy, even one that is not currentActivity.
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {
        // Empty stub
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        // An ad is tried at most once per foreground. onStart sets started, and it is cleared
        // below before the attempt, so later resumes skip it.
        if (activity is MainActivity && started) {
            if (!activity.isInterstitialShowing) {
                if (!activity.skipNextAppOpenAd) {
                    (currentActivity as MainActivity).isAppOpenAdShowing = true
                    started = false
                    if (!showing && isAdAvailable()) {
                        Log.d("AppOpenManager", "Will show ad.")
                        val callback: j2.u_2 = AdCallback(this)
                        // The callback must be attached before b() is called so that open and
                        // close events reach AdCallback.
                        appOpenAd!!.callbackHolder.fullScreenContentCallback = callback
                        if (currentActivity != null) {
                            appOpenAd!!.b(currentActivity!!)
                        }
                    } else {
                        Log.d("AppOpenManager", "Can not show ad.")
                        showing = false
                        if (currentActivity is MainActivity) {
                            (currentActivity as MainActivity).isAppOpenAdShowing = false
                        }
                        // The load starts only if no valid ad exists, because loadAd() returns
                        // early when isAdAvailable() is true.
                        loadAd()
                    }
                } else
                    (currentActivity as MainActivity).skipNextAppOpenAd = false
            }
            if (!showing) (currentActivity as MainActivity).isAppOpenAdShowing = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Empty stub
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        // Empty stub
    }

    /**
     * LifecycleObserver method that marks the app as moved to the foreground;
     * the ad is shown on the next resume of the main activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // ProcessLifecycleOwner sends ON_START when the app as a whole comes to the foreground,
        // not on each activity start.
        started = true
        Log.d("AppOpenManager", "onStart")
    }
}
