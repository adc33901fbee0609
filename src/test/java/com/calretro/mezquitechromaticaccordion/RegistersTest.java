/*
 * Drives the main screen's register buttons under Robolectric through the locked-register dialog,
 * rewarded ads, timed tries, module installs and bought registers. Each test sets the static
 * testOnly switches before opening the activity, then clicks views and advances the main looper so
 * that posted and delayed work runs. Register buttons are found by position: every child of a row
 * is a container with the button at index 0 and the lock mark at index 1. The @After method puts
 * every switch back, because static state would otherwise leak from one test into the next.
 */
package com.calretro.mezquitechromaticaccordion;

import static com.calretro.mezquitechromaticaccordion.Keyboards.finishLoading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.billingclient.api.Purchase;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.activities.StoreActivity;
import com.google.android.gms.internal.ads.RewardedAdImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.databinding.DownloadCardBinding;
import consentinfo.ConsentInfo;
import featuredelivery.UnlockManager;

@RunWith(RobolectricTestRunner.class)
public class RegistersTest {
    /**
     * Set by each test through open; bass and the assertions read it, and a test that restarts the
     * screen reassigns it.
     */
    private MainActivity main;

    @After
    public void resetStandIns() {
        // All of these are static, so whatever one test sets stays set for the next test unless it
        // is cleared here.
        ConsentInfo.testOnlySetCanRequestAds(false);
        RewardedAdImpl.testOnlySetFill(false);
        RewardedAdImpl.testOnlySetGrantsReward(false);
        UnlockManager.testOnlySetRequiresConfirmation(false);
        o1.b_2.testOnlyReset();
    }

    private MainActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, and the idle after it runs
        // the work those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        // Cancelling refreshTimer keeps it from running while later steps advance the looper
        // clock.
        activity.refreshTimer.cancel();
        return activity;
    }

    private static void idle() {
        // Runs only the tasks that are already due; the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wait(Duration duration) {
        // Moves the looper clock forward and runs each delayed task as it falls due. The timed
        // unlocks, install steps and card hiding all depend on this.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private ImageButton bass(int position) {
        // Position 0 is the register selected at start (firstRegisterIndex is 0 before any
        // choice).
        return register(main.binding.C.content.firstRegisterRow.buttonRow, position);
    }

    private static ImageButton register(ViewGroup row, int position) {
        // The casts throw if a row child is not a container holding an ImageButton first.
        return (ImageButton) ((ViewGroup) row.getChildAt(position)).getChildAt(0);
    }

    private static boolean lockShown(ImageButton button) {
        // Child 1 of the same container is the lock mark, so the lock shows exactly when it is
        // VISIBLE.
        return ((ViewGroup) button.getParent()).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    private static void chooseItem(AlertDialog dialog, int item) {
        ListView items = findList(dialog.getWindow().getDecorView());
        // getChildAt(item) matches the adapter position only while the short list is unscrolled.
        // The item is passed as both position and id.
        items.performItemClick(items.getChildAt(item), item, item);
        // The click handler may dismiss the dialog or post work, so the caller's checks wait for
        // that to run.
        idle();
    }

    private static ListView findList(View view) {
        // Depth-first search that returns the first ListView found, or null if there is none, in
        // which case chooseItem fails with a NullPointerException.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog shown last, which must be on screen. */
    private static AlertDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog still returns a dialog after it closes, so this check makes sure the
        // caller acts on one that is actually up.
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    /** Presses a locked register, chooses "watch an ad" in the register dialog and closes the ad. */
    private static void watchAdFor(ImageButton register) {
        register.performClick();
        chooseItem(shownDialog(), 0);
        // The latest dialog is then the ad's, and dismissing it is what ends the ad. The idle lets
        // the reward and unlock callbacks run.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    @Test
    public void aLockedRegisterOpensTheRegisterDialog() {
        main = open(null);
        bass(1).performClick();
        AlertDialog dialog = shownDialog();
        // Three items: watch an ad (0), open the store (1) and play the free register (2).
        assertEquals(3, findList(dialog.getWindow().getDecorView()).getCount());
        // Pressing a locked register only opens the dialog and never selects it.
        assertEquals(0, main.firstRegisterIndex);

        chooseItem(dialog, 0);
        // The switches are all false after the reset, so no ad can be requested and item 0 only
        // shows the toast.
        assertEquals(main.getString(R.string.no_ad_available), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        bass(1).performClick();
        chooseItem(shownDialog(), 1);
        // getNextStartedActivity consumes the intent, so a later call would see only activities
        // started after this one.
        assertEquals(StoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, main.firstRegisterIndex);
    }

    @Test
    public void aTryUnlocksForItsTimeThenTheRowIsLockedAgainAndRefusesSelection() {
        ConsentInfo.testOnlySetCanRequestAds(true);
        RewardedAdImpl.testOnlySetFill(true);
        RewardedAdImpl.testOnlySetGrantsReward(true);
        main = open(null);
        watchAdFor(bass(1));
        // 3 s is enough for the unlock and install to finish, which selects register 1.
        wait(Duration.ofSeconds(3));
        assertEquals(1, main.firstRegisterIndex);
        // At 4 min 3 s after the ad the whole row is still open, so even bass(2) shows no lock.
        wait(Duration.ofMinutes(4));
        assertFalse(lockShown(bass(2)));

        // By 5 min 3 s the try has ended. The tag and lock mark come back, and the dialog reopens
        // on its own.
        wait(Duration.ofMinutes(1));
        assertEquals(R.drawable.icon_locked_200, bass(2).getTag());
        assertTrue(lockShown(bass(2)));
        // The dialog comes back: its free-register item now plays the free register.
        chooseItem(shownDialog(), 2);
        assertEquals(0, main.firstRegisterIndex);

        // The relocked register refuses selection again and only shows the dialog.
        bass(1).performClick();
        shownDialog();
        assertEquals(0, main.firstRegisterIndex);
    }

    @Test
    public void aModuleInstallWalksItsStatesAndEndsWithTheRegistersSoundsLoaded() throws Exception {
        ConsentInfo.testOnlySetCanRequestAds(true);
        RewardedAdImpl.testOnlySetFill(true);
        RewardedAdImpl.testOnlySetGrantsReward(true);
        main = open(null);
        DownloadCardBinding card = main.binding.C.content.downloadCard;
        List<String> seen = new ArrayList<>();
        // Each state change is recorded together with what the download card shows at that moment,
        // so one list checks both the order of states and the UI. The format is "status title
        // progress cardVisible completedVisible".
        main.getUnlockManager().registerListener(state -> seen.add(state.status + " " + card.titleText.getText() + " "
                + card.progressBar.getProgress() + " " + (card.root.getVisibility() == View.VISIBLE)
                + " " + (card.completedLayout.getVisibility() == View.VISIBLE)));
        watchAdFor(bass(1));
        wait(Duration.ofSeconds(3));
        // Worked through: status 1, then status 2 with progress 0, 25, 50, 75, 100; status 3;
        // status 4 changes the title; status 5 shows the completed layout with progress back at 0.
        assertEquals(List.of("1 Downloading… 0 true false", "2 Downloading… 0 true false", "2 Downloading… 25 true false",
                "2 Downloading… 50 true false", "2 Downloading… 75 true false", "2 Downloading… 100 true false",
                "3 Downloading… 100 true false", "4 Installing sounds… 100 true false", "5 Downloading… 0 true true"), seen);
        assertTrue(main.getUnlockManager().getUnlockedRegisters().contains(main.getBassModuleName()));
        assertEquals(1, main.firstRegisterIndex);
        // finishLoading is called on bassView so that the loaded flag can be checked.
        finishLoading(main.bassView);
        assertTrue(main.bassView.getFinishLoad());
        // The completed card hides itself within 5 s.
        wait(Duration.ofSeconds(5));
        assertEquals(View.GONE, card.root.getVisibility());
    }

    @Test
    public void anInstallThatNeedsConfirmationAsksForItAndACancelledOneSaysSo() {
        ConsentInfo.testOnlySetCanRequestAds(true);
        RewardedAdImpl.testOnlySetFill(true);
        RewardedAdImpl.testOnlySetGrantsReward(true);
        UnlockManager.testOnlySetRequiresConfirmation(true);
        main = open(null);
        watchAdFor(bass(1));
        // With confirmation required, the ad leads to a dialog. Its negative button cancels the
        // install, shows the toast, hides the card and clears isModuleDownloading.
        shownDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(main.getString(R.string.features_canceled), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.binding.C.content.downloadCard.root.getVisibility());
        assertFalse(main.isModuleDownloading);

        // Pressing the register and watching another ad brings the confirmation back. Accepting it
        // completes the install within 3 s.
        watchAdFor(bass(1));
        shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        wait(Duration.ofSeconds(3));
        assertEquals(1, main.firstRegisterIndex);
    }

    @Test
    public void aRewardedAdUnlocksOnlyWhenItGrantsItsReward() {
        ConsentInfo.testOnlySetCanRequestAds(true);
        RewardedAdImpl.testOnlySetFill(true);
        main = open(null);
        ImageButton treble = register(main.binding.C.content.secondRegisterRow.buttonRow, 2);
        // The ad fills, but its reward switch is still false, so the treble register stays locked
        // and selection stays at 0.
        watchAdFor(treble);
        wait(Duration.ofSeconds(3));
        assertTrue(main.isTrebleRegisterLocked);
        assertEquals(0, main.secondRegisterIndex);

        // Once the reward is granted, the same path unlocks the register and selects position 2.
        RewardedAdImpl.testOnlySetGrantsReward(true);
        watchAdFor(treble);
        wait(Duration.ofSeconds(3));
        assertFalse(main.isTrebleRegisterLocked);
        assertEquals(2, main.secondRegisterIndex);
    }

    @Test
    public void withAllRegistersBoughtEveryRegisterSelectsWithNoDialog() {
        o1.b_2.testOnlySetPurchases(Collections.singletonList(
                new Purchase("{\"productId\":\"" + StoreActivity.skus.get(1) + "\"}", Purchase.PURCHASED)));
        main = open(null);
        // The main screen's purchase check at start: billing answers with the purchase, the grant
        // restarts the screen.
        idle();
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent is opened as a new activity, the way the system would start it.
        main = open(restart);
        // May be null when no dialog has ever been shown; assertSame still holds if no new dialog
        // appears.
        Dialog before = ShadowDialog.getLatestDialog();

        ViewGroup[] rows = {main.binding.C.content.firstRegisterRow.buttonRow, main.binding.C.content.secondRegisterRow.buttonRow};
        for (int row = 0; row < 2; row++) {
            // Going from the last position down to 0 means each click changes the index. An
            // ascending loop would start by asserting 0, which already holds at start and proves
            // nothing.
            for (int position = rows[row].getChildCount() - 1; position >= 0; position--) {
                register(rows[row], position).performClick();
                wait(Duration.ofSeconds(3));
                assertEquals(position, row == 0 ? main.firstRegisterIndex : main.secondRegisterIndex);
            }
        }
        // Seeing the same latest dialog proves no click opened the register dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
