/*
 * Runs one of several deferred UI actions on a MainActivity, chosen by the integer given to the
 * constructor, so one Runnable class can be posted for layout measurement, ad loading and showing,
 * banner and download-card changes, panel toggles and tutorials. Each action works on the
 * activity's own fields (binding, bassView, keysView, showcase, interstitialAd and the panel
 * flags), so the task has to run after those are set. A null lateinit field is not skipped: it
 * throws Kotlin's uninitialized-property exception. Id 12 and the default case hand id 3 to
 * runOnUiThread, so the interstitial request is made on the main thread whichever thread runs
 * them.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import interstitials.LoadedInterstitial;
import app.databinding.ActivityMainBinding;
import com.google.android.gms.internal.measurement.UiHelper;
import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import app.binding.MidiControllerBottomBinding;
import app.databinding.MainLayoutBinding;
import app.layout.BindingWrapper;
import app.showcase.Showcase;
import app.tutorial.ShowcaseCallback;
import kotlin.jvm.internal.Intrinsics;
import p2.L_2;

public final class MainActivityTask implements Runnable {
    /**
     * Picks the branch of run(). The values 0 to 12 each have a case, and any other value takes
     * the default, which behaves exactly like 12.
     */
    public final int $id;
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int i8) {
        this.$id = i8;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.$id) {
            case 0:
                ActivityMainBinding activityBinding = mainActivity.binding;
                if (activityBinding != null) {
                    // getX() is the panel's left edge plus its translation, so the stored value
                    // only reflects the real position once the panel has been laid out.
                    mainActivity.secondPanelX = ((MainLayoutBinding) ((BindingWrapper) activityBinding.C).content).secondPanel.getX();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                // getLocationOnScreen fills iArr with the keyboard area's screen x in slot 0 and
                // its y in slot 1; only the y is used.
                int[] iArr = new int[2];
                ActivityMainBinding activityBinding2 = mainActivity.binding;
                if (activityBinding2 != null) {
                    ((MainLayoutBinding) ((BindingWrapper) activityBinding2.C).content).keyboardArea.getLocationOnScreen(iArr);
                    ButtonsView buttonsView = mainActivity.bassView;
                    if (buttonsView != null) {
                        // The bass limit is raised by the banner height, truncated to int. With
                        // the keyboard area's top at y = 900 and bannerHeight = 150.7, bass gets
                        // 900 - 150 = 750 and keys get 900.
                        buttonsView.touchLimitY = iArr[1] - ((int) mainActivity.bannerHeight);
                        ButtonsView buttonsView2 = mainActivity.keysView;
                        if (buttonsView2 != null) {
                            buttonsView2.touchLimitY = iArr[1];
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("keysView");
                            throw null;
                        }
                    }
                    // Reached only when bassView is null. keysView is checked after the bass limit
                    // has already been written, so a missing keysView leaves bassView updated
                    // before it throws.
                    Intrinsics.throwUninitializedPropertyAccessException("bassView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 2:
                String str = MainActivity.pendingMidiUri;
                // Ids 2 and 10 do the same thing: ask the activity's MIDI player to load its file.
                mainActivity.getMidiPlayer().loadMidiFile();
                return;
            case 3:
                String str2 = MainActivity.pendingMidiUri;
                j2.f_2 builder = new j2.f_2(2);
                // Passes the activity, the fixed id string, a j2.g_2 wrapping the j2.f_2 built
                // above, and an InterstitialAdLoadCallback bound to this activity to
                // LoadedInterstitial.a; nothing is returned to this task.
                LoadedInterstitial.a(mainActivity, "ca-app-pub-0000000000000000/0000000000", new j2.g_2(builder), new InterstitialAdLoadCallback(mainActivity));
                return;
            case 4:
                ActivityMainBinding activityBinding3 = mainActivity.binding;
                if (activityBinding3 != null) {
                    ((MainLayoutBinding) ((BindingWrapper) activityBinding3.C).content).bannerContainer.setVisibility(0);
                    mainActivity.animateBannerIn();
                    // binding is read and checked again instead of being reused. A null here still
                    // throws, after the banner has already been shown.
                    ActivityMainBinding activityBinding4 = mainActivity.binding;
                    if (activityBinding4 != null) {
                        ((CardView) ((MainLayoutBinding) ((BindingWrapper) activityBinding4.C).content).downloadCard.root).setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 5:
                String str3 = MainActivity.pendingMidiUri;
                // Runs the same banner animation as id 4, but does not make the container visible
                // first. It leaves the download card gone, with its progress row hidden and its
                // completed row visible inside it.
                mainActivity.animateBannerIn();
                ActivityMainBinding activityBinding5 = mainActivity.binding;
                if (activityBinding5 != null) {
                    ((CardView) ((MainLayoutBinding) ((BindingWrapper) activityBinding5.C).content).downloadCard.root).setVisibility(8);
                    ActivityMainBinding activityBinding6 = mainActivity.binding;
                    if (activityBinding6 != null) {
                        ((LinearLayout) ((MainLayoutBinding) ((BindingWrapper) activityBinding6.C).content).downloadCard.progressLayout).setVisibility(8);
                        ActivityMainBinding activityBinding7 = mainActivity.binding;
                        if (activityBinding7 != null) {
                            ((LinearLayout) ((MainLayoutBinding) ((BindingWrapper) activityBinding7.C).content).downloadCard.completedLayout).setVisibility(0);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 6:
                // Acts only when the top panel is open. It closes that panel with DeferredTask(0)
                // as the toggle callback, then calls the static bottom-panel toggle as soon as
                // toggleTopPanel returns, not from that callback.
                if (mainActivity.isTopPanelOpen) {
                    mainActivity.toggleTopPanel(new DeferredTask(0));
                    MainActivity.toggleBottomPanel(mainActivity);
                    return;
                }
                return;
            // One-time tutorial. "firstLoop" is stored before the showcase starts, so it never
            // shows twice. The targets are the loop bar's three buttons on screen, and the three
            // views, titles and descriptions are matched by position.
            case 7:
                Showcase showcase = mainActivity.showcase;
                if (showcase != null) {
                    // The tutorial works on the showcase's own activity and that activity's bottom
                    // MIDI controller binding, not on this task's activity field.
                    MainActivity mainActivity2 = (MainActivity) showcase.activity;
                    MidiControllerBottomBinding c4 = mainActivity2.bindingMidiControllerBottom;
                    if (!mainActivity2.getAppPreferences().getBoolean("firstLoop", false)) {
                        SharedPreferences.Editor edit = mainActivity2.getAppPreferences().edit();
                        edit.putBoolean("firstLoop", true);
                        edit.apply();
                        edit.apply();
                        UiHelper.showTutorial(mainActivity2, new ShowcaseCallback(5, showcase), new View[]{(ImageButton) c4.loopStartButton, (ImageButton) c4.loopEndButton, (ImageButton) c4.loopClearButton}, new String[]{mainActivity2.getString(R.string.tutorial_loop_start_title), mainActivity2.getString(R.string.tutorial_loop_end_title), mainActivity2.getString(R.string.tutorial_loop_clear_title)}, new String[]{mainActivity2.getString(R.string.tutorial_loop_start_text), mainActivity2.getString(R.string.tutorial_loop_end_text), mainActivity2.getString(R.string.tutorial_loop_clear_text)});
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("showcase");
                throw null;
            // Shows the ad only when ads are not removed, an ad is loaded and isAppOpenAdShowing is
            // false. Each skip just logs and returns.
            case 8:
                String str4 = MainActivity.pendingMidiUri;
                if (mainActivity.getAppPreferences().getBoolean("adRemove", false)) {
                    Log.d("TAG", "showInterstitial: no ads");
                    return;
                }
                // The order of the checks decides which reason is logged: the ads-removed flag
                // wins over a missing ad, and a missing ad wins over an app-open ad on screen.
                LoadedInterstitial interstitialAd = mainActivity.interstitialAd;
                if (interstitialAd == null) {
                    Log.d("TAG", "showInterstitial: ad not loaded");
                    return;
                } else if (mainActivity.isAppOpenAdShowing) {
                    Log.d("TAG", "showInterstitial: showing app Open");
                    return;
                } else {
                    // Registers the full-screen content callback on the ad, then shows it
                    FullScreenAdCallback contentCallback = new FullScreenAdCallback(mainActivity, 0);
                    LoadedInterstitial adImpl = interstitialAd;
                    try {
                        // Keeps the checked RemoteException catch valid
                        if (false) {
                            throw (RemoteException) null;
                        }
                        // When adImpl.c is null, no content callback is registered, yet the ad is
                        // still shown below.
                        L_2 adManager = adImpl.c;
                        if (adManager != null) {
                            adManager.l1(new p2.t_2(contentCallback));
                        }
                    } catch (RemoteException e) {
                        // A RemoteException from l1 goes to t2.i_2.k and is not rethrown, so the
                        // show step still runs.
                        t2.i_2.k("#007 Could not call remote method.", e);
                    }
                    // The field is read afresh rather than reusing the local.
                    // isInterstitialShowing is set after this block whether or not that read found
                    // an ad.
                    LoadedInterstitial interstitialAd3 = mainActivity.interstitialAd;
                    if (interstitialAd3 != null) {
                        interstitialAd3.b(mainActivity);
                    }
                    mainActivity.isInterstitialShowing = true;
                    return;
                }
            case 9:
                // Starts the showcase only when the bottom panel is closed. While it is open the
                // task does nothing, and showcase is null-checked only on the path that uses it.
                if (!mainActivity.isBottomPanelOpen) {
                    Showcase showcase2 = mainActivity.showcase;
                    if (showcase2 != null) {
                        showcase2.start();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("showcase");
                        throw null;
                    }
                }
                return;
            case 10:
                String str5 = MainActivity.pendingMidiUri;
                mainActivity.getMidiPlayer().loadMidiFile();
                return;
            case 11:
                mainActivity.loadRewardedAd();
                return;
            case 12:
                String str6 = MainActivity.pendingMidiUri;
                // runOnUiThread runs the id 3 task at once when already on the main thread;
                // otherwise it posts the task to the main thread's queue.
                mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 3));
                return;
            default:
                String str7 = MainActivity.pendingMidiUri;
                mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 3));
                return;
        }
    }
}
