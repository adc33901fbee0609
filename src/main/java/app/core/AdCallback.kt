/*
 * Receives full-screen ad events through the three overrides of j2.u_2 and handles each one
 * according to mode. In mode 0 it updates the shared state of an AppOpenManager and its
 * MainActivity. In mode 1 it forwards the open and close events to the A object of the adapter
 * listener and logs each one. The constructor that runs fixes the mode, and each branch casts
 * target to the type that constructor stored. AppOpenManager installs a mode 0 instance on its ad
 * just before showing it.
 */
package app.core

import android.content.Intent
import android.os.RemoteException
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.internal.ads.fb
import com.google.android.gms.internal.ads.qr
import com.calretro.mezquitechromaticaccordion.activities.MainActivity

class AdCallback : j2.u_2 {
    /**
     * Either 0 or 1. Any value other than 0 takes the mode 1 branches.
     */
    val mode: Int
    /**
     * Holds an AppOpenManager in mode 0. In mode 1 it holds a v2.q_2, which each mode 1 branch
     * also casts to qr, so a listener of any other type throws ClassCastException there.
     */
    val target: Any

    // Mode 0: AppOpenManager
    constructor(manager: AppOpenManager) : super() {
        this.mode = 0
        this.target = manager
    }

    // Mode 1: forwards to a mediation adapter listener
    constructor(adapter: AbstractAdViewAdapter, listener: v2.q_2) : super() {
        this.mode = 1
        this.target = listener
    }

    override fun a() {
        when (mode) {
            0 -> {
                val manager = target as AppOpenManager
                // appOpenAd must be cleared before loadAd below runs. Otherwise isAdAvailable
                // would still accept the old ad for up to four hours after it loaded, and loadAd
                // would return without requesting a new one.
                manager.appOpenAd = null
                // With showing false, the next onActivityResumed may show an ad again.
                manager.showing = false
                val activity = manager.currentActivity
                if (activity is MainActivity) {
                    activity.isAppOpenAdShowing = false
                }
                val intent = Intent("intent_hide_app_open_loading")
                v0.b_2.a(manager.app).c(intent)
                manager.loadAd()
            }
            else -> {
                val listener = this.target as v2.q_2
                val adapterListener = listener as qr
                L2.y_2.d("#008 Must be called on the main UI thread.")
                t2.i_2.d("Adapter called onAdClosed.")
                try {
                    // A RemoteException from the remote call is only logged and not rethrown.
                    val remote = adapterListener.A as fb
                    remote.c()
                } catch (e: RemoteException) {
                    t2.i_2.k("#007 Could not call remote method.", e)
                }
            }
        }
    }

    override fun c(adError: j2.a_2) {
        when (mode) {
            0 -> {
                val manager = target as AppOpenManager
                // Unlike a, this leaves appOpenAd set and requests nothing, so the same ad is
                // offered again on a later resume while isAdAvailable still accepts it.
                manager.showing = false
                val activity = manager.currentActivity
                if (activity is MainActivity) {
                    activity.isAppOpenAdShowing = false
                }
            }
            else -> {
                // No action for mode 1
            }
        }
    }

    override fun e() {
        when (mode) {
            0 -> {
                val manager = this.target as AppOpenManager
                // Setting showing here keeps onActivityResumed from clearing isAppOpenAdShowing or
                // starting another show while the ad is on screen.
                manager.showing = true
                val intent = Intent("intent_show_app_open_loading")
                v0.b_2.a(manager.app).c(intent)
            }
            else -> {
                val listener = this.target as v2.q_2
                val adapterListener = listener as qr
                L2.y_2.d("#008 Must be called on the main UI thread.")
                t2.i_2.d("Adapter called onAdOpened.")
                try {
                    val remote = adapterListener.A as fb
                    remote.s()
                } catch (e: RemoteException) {
                    t2.i_2.k("#007 Could not call remote method.", e)
                }
            }
        }
    }
}
