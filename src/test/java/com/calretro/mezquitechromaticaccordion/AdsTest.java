/*
 * Robolectric tests of when ads load and show around the main screen's flows. They turn ad fill
 * and consent on through static testOnly switches and drive the activity through its lifecycle on
 * the main looper. A full-screen ad is found by its "Test " label in the latest dialog, and
 * analytics events are read from the log. Helpers record and save a one-note take and then play it
 * back; these are the two moments the tests expect to trigger an interstitial.
 */
package com.calretro.mezquitechromaticaccordion;

import static com.calretro.mezquitechromaticaccordion.Keyboards.finishLoading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.activities.StoreActivity;
import com.calretro.mezquitechromaticaccordion.utils.MezquiteApp;
import com.google.android.gms.internal.ads.RewardedAdImpl;
import com.google.android.gms.internal.ads.u6;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.ui.ButtonClickListener;
import app.ui.SettingsClickListener;
import app.ui.ViewRefreshTask;
import consentinfo.ConsentInfo;
import interstitials.LoadedInterstitial;
import keyboard.NotePosition;
import kotlin.jvm.internal.Ref;
import widgets.FragmentView;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String INTERSTITIAL = "Test interstitial ad";
    private static final String APP_OPEN = "Test app-open ad";

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * Every switch goes back off after each test, because they are static and would carry fill,
     * consent or purchases into the next test.
     */
    @After
    public void noAdsAndNoConsentAgain() {
        ConsentInfo.testOnlySetCanRequestAds(false);
        LoadedInterstitial.testOnlySetFill(false);
        RewardedAdImpl.testOnlySetFill(false);
        u6.testOnlySetFill(false);
        FragmentView.testOnlySetFill(false);
        o1.b_2.testOnlyReset();
    }

    /**
     * Runs the main looper's tasks that fall due while its clock moves on by duration; ad retries
     * and the time in the background are timed this way.
     */
    private static void wait(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        // The refresh timer is stopped. pressAndRelease runs ViewRefreshTask by hand instead, so
        // those refreshes happen only when a test runs them.
        main.refreshTimer.cancel();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home, then back to the app: the process goes to the background and returns. */
    private void leaveAndComeBack() {
        controller.pause().stop();
        wait(Duration.ofSeconds(1));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The label of the full-screen ad on screen, or null. */
    private static String adOnScreen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so isShowing decides; null means no ad
        // is up.
        return dialog != null && dialog.isShowing() ? label(dialog.getWindow().getDecorView()) : null;
    }

    private static String label(View view) {
        // String.valueOf turns a null text into "null", which never matches the prefix.
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).startsWith("Test ")) {
            return ((TextView) view).getText().toString();
        }
        // The search is depth first, and the first matching TextView in child order wins. A plain
        // View skips the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = label(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void closeAd() {
        ShadowDialog.getLatestDialog().onBackPressed();
        // Idling after the back press lets the dismissal's posted callbacks run, such as the
        // banner becoming visible again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> analytics() {
        // Only the message text is kept, so tests compare whole lines such as "played
        // played=Midi".
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private void pressAndRelease(int button) {
        NotePosition position = main.keysView.notePositions.get(button);
        // This is the centre of the button on screen. With x 100, buttonSize 60, offsetX 20 and
        // scale 1.5, the touch lands at (100 + 30 + 20) × 1.5 = 225.
        float x = (position.x + main.keysView.buttonSize / 2 + main.keysView.offsetX) * main.keysView.scale;
        float y = (position.y + main.keysView.buttonSize / 2 + main.keysView.offsetY) * main.keysView.scale;
        ViewRefreshTask refresh = new ViewRefreshTask(main);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            main.keysView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            // ViewRefreshTask runs six times after each of the down and up events; the timer that
            // would otherwise run it is cancelled in start.
            for (int tick = 0; tick < 6; tick++) {
                refresh.run();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records a one-note take and saves it; the saved take is then loaded as the song. */
    private void recordAndSaveATake() throws Exception {
        finishLoading(main.keysView);
        // Kind 6 on the record button starts the take and kind 5 on the stop button ends it. The
        // positive button of the dialog that follows then saves it.
        new ButtonClickListener(main, 6).onClick(main.bindingMidiController.recordButton);
        // A note pressed in the take's first millisecond starts at 0, which the recorder takes for no note.
        Thread.sleep(5);
        pressAndRelease(0);
        new ButtonClickListener(main, 5).onClick(main.bindingMidiController.stopButton);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Auto mode, then one touch plays the one-step song to its end. */
    private void playTheSongToItsEnd() {
        new SettingsClickListener(main, 0, new Ref.BooleanRef()).onClick(main.binding.C.content.modeButton);
        pressAndRelease(0);
    }

    @Test
    public void withNoAdToBeHadTheAppWorksOnAndAFailedLoadIsTriedAgainAMinuteLater() throws Exception {
        ConsentInfo.testOnlySetCanRequestAds(true);
        start(null);
        recordAndSaveATake();
        assertTrue(ShadowToast.showedToast(main.getString(R.string.recording_saved)));
        leaveAndComeBack();
        assertNull(adOnScreen());
        // No child in the banner slot means no banner was loaded.
        assertEquals(0, ((ViewGroup) main.bannerAdView).getChildCount());

        LoadedInterstitial.testOnlySetFill(true);
        RewardedAdImpl.testOnlySetFill(true);
        // The looper clock has moved 1 s in leaveAndComeBack and 58 s here, 59 s since start, and
        // there is no retry yet. After 2 s more (61 s) both ads are loaded.
        wait(Duration.ofSeconds(58));
        assertNull(main.interstitialAd);
        assertNull(main.rewardedAd);
        wait(Duration.ofSeconds(2));
        assertNotNull(main.interstitialAd);
        assertNotNull(main.rewardedAd);
    }

    @Test
    public void anInterstitialShowsAfterASavedTakeAndAtTheEndOfASong() throws Exception {
        ConsentInfo.testOnlySetCanRequestAds(true);
        LoadedInterstitial.testOnlySetFill(true);
        start(null);
        recordAndSaveATake();
        assertEquals(INTERSTITIAL, adOnScreen());
        closeAd();
        assertNull(adOnScreen());
        // interstitialAd is set again after the ad closes, which the second show at the song's end
        // relies on.
        assertNotNull(main.interstitialAd);

        playTheSongToItsEnd();
        // The analytics line confirms the song was played before the ad is checked.
        assertTrue(analytics().contains("played played=Midi"));
        assertEquals(INTERSTITIAL, adOnScreen());
    }

    @Test
    public void anAppOpenAdShowsOnComingBackAndTheBannerHidesUntilItCloses() {
        ConsentInfo.testOnlySetCanRequestAds(true);
        u6.testOnlySetFill(true);
        FragmentView.testOnlySetFill(true);
        start(null);
        assertNull(adOnScreen());
        leaveAndComeBack();
        assertEquals(APP_OPEN, adOnScreen());
        assertEquals(View.GONE, main.bannerAdView.getVisibility());

        closeAd();
        assertNull(adOnScreen());
        assertEquals(View.VISIBLE, main.bannerAdView.getVisibility());
        leaveAndComeBack();
        // A second return shows another app-open ad, so one is loaded again after the first
        // closes.
        assertEquals(APP_OPEN, adOnScreen());
    }

    @Test
    public void noAppOpenAdOverAnInterstitialNorOneLoadedFourHoursAgo() throws Exception {
        ConsentInfo.testOnlySetCanRequestAds(true);
        LoadedInterstitial.testOnlySetFill(true);
        u6.testOnlySetFill(true);
        start(null);
        recordAndSaveATake();
        leaveAndComeBack();
        // After the return, the interstitial from the save is still the dialog on screen, so no
        // app-open ad was put over it.
        assertEquals(INTERSTITIAL, adOnScreen());
        closeAd();
        leaveAndComeBack();
        assertEquals(APP_OPEN, adOnScreen());
        closeAd();

        MezquiteApp app = (MezquiteApp) RuntimeEnvironment.getApplication();
        // Moves the load time 14,400,000 ms (4 h) into the past. The next return shows nothing,
        // and the one after shows a newly loaded ad.
        app.appOpenManager.setLoadTimeMillis(app.appOpenManager.getLoadTimeMillis() - 4 * 3600_000L);
        leaveAndComeBack();
        assertNull(adOnScreen());
        leaveAndComeBack();
        assertEquals(APP_OPEN, adOnScreen());
    }

    @Test
    public void withAdsRemovedBoughtNoInterstitialNorAppOpenAdNorBannerShows() throws Exception {
        ConsentInfo.testOnlySetCanRequestAds(true);
        LoadedInterstitial.testOnlySetFill(true);
        u6.testOnlySetFill(true);
        FragmentView.testOnlySetFill(true);
        // A purchase whose JSON names the store SKU at index 2, in PURCHASED state.
        o1.b_2.testOnlySetPurchases(Collections.singletonList(
                new Purchase("{\"productId\":\"" + StoreActivity.skus.get(2) + "\"}", Purchase.PURCHASED)));
        start(null);
        // The main screen's purchase check at start: billing answers with the purchase, the grant
        // restarts the screen.
        shadowOf(Looper.getMainLooper()).idle();
        // The restart is done by hand: the old activity is destroyed and a new one is started with
        // the intent it asked for.
        Intent restart = shadowOf(main).getNextStartedActivity();
        controller.pause().stop().destroy();
        start(restart);
        assertEquals(0, ((ViewGroup) main.bannerAdView).getChildCount());

        recordAndSaveATake();
        playTheSongToItsEnd();
        assertTrue(analytics().contains("played played=Midi"));
        // The interstitial is loaded but not shown, so it is the purchase, not a failed load, that
        // holds it back.
        assertNotNull(main.interstitialAd);
        assertNull(adOnScreen());
        leaveAndComeBack();
        leaveAndComeBack();
        assertNull(adOnScreen());
    }

    @Test
    public void theBannerLoadsIntoItsSlotWhenAdsAreAllowed() {
        ConsentInfo.testOnlySetCanRequestAds(true);
        FragmentView.testOnlySetFill(true);
        start(null);
        ViewGroup slot = (ViewGroup) main.bannerAdView;
        // The banner's view must sit directly in bannerContainer, with the test text as its first
        // child.
        assertEquals(main.binding.C.content.bannerContainer, slot.getParent());
        assertEquals("Test banner ad", ((TextView) slot.getChildAt(0)).getText().toString());
    }

    @Test
    public void adsAreRequestedOnlyOnceConsentAllowsThem() {
        LoadedInterstitial.testOnlySetFill(true);
        RewardedAdImpl.testOnlySetFill(true);
        FragmentView.testOnlySetFill(true);
        start(null);
        assertNull(main.interstitialAd);
        assertNull(main.rewardedAd);
        assertEquals(0, ((ViewGroup) main.bannerAdView).getChildCount());

        ConsentInfo.testOnlySetCanRequestAds(true);
        // Consent is granted only before the second start. Nothing loaded before it, and the new
        // activity then loads the interstitial, the rewarded ad and one banner.
        start(null);
        assertNotNull(main.interstitialAd);
        assertNotNull(main.rewardedAd);
        assertEquals(1, ((ViewGroup) main.bannerAdView).getChildCount());
    }

    @Test
    public void theAppsEventsAreLoggedWithTheirParameters() {
        start(null);
        // These two settings events are logged during start itself.
        assertTrue(analytics().containsAll(List.of("settings basses=0", "settings registers=0")));
        for (int item : new int[]{R.id.shareMenuItem, R.id.reportIssueMenuItem}) {
            ArrayList<View> rows = new ArrayList<>();
            // Menu items are reached through their rows: findViewsWithText matches the item's
            // title, and the first match is clicked.
            main.binding.D.findViewsWithText(rows, main.binding.D.getMenu().findItem(item).getTitle(), View.FIND_VIEWS_WITH_TEXT);
            rows.get(0).performClick();
        }
        assertTrue(analytics().containsAll(List.of("share share=share_button", "share share=email")));
    }
}
