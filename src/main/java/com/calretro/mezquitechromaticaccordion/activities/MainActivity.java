/*
 * Runs the accordion's main screen. onCreate builds, in order, the bindings, the two ButtonsView
 * keyboards that share one MidiController, the bass and treble register rows with their locks, the
 * tools, the banner, the consent request, a 30 ms refresh timer, the purchase check and the MIDI
 * player bar. Register rows start locked unless allRegisters is bought. A try, a reward or a
 * purchase unlocks a row, starts its relock timer and installs its on-demand module, and then the
 * pending register press is replayed. Picked or shared songs reach MidiPlayerController through
 * static fields and MainActivityTask 2, and a once-a-second handler runnable drives the time
 * label.
 */
package com.calretro.mezquitechromaticaccordion.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;
import com.google.android.gms.internal.ads.RewardedAdImpl;
import app.databinding.ActivityMainBinding;
import app.ui.MainScreenHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;

import app.alert.AppDialog;
import app.binding.MidiControllerBinding;
import app.binding.MidiControllerBottomBinding;
import app.binding.SettingsBinding;
import app.core.ExitOrRateClickListener;
import app.core.IntFieldSetter;
import app.core.PagerButtonVisibilityListener;
import app.core.PagerNavigationClickListener;
import app.databinding.DownloadCardBinding;
import app.databinding.MainLayoutBinding;
import app.layout.RowBinding;
import app.player.MidiController;
import app.player.MidiPlayerController;
import app.settings.SettingsHelper;
import app.showcase.Showcase;
import app.ui.RewardedAdLoadCallback;
import app.ui.BannerAdListener;
import app.ui.BassDragListener;
import app.ui.ButtonClickListener;
import app.ui.ConsentInfoCallback;
import app.ui.InstallStateHandler;
import app.ui.LoadingOverlayReceiver;
import app.ui.MainActivityTask;
import app.ui.PurchaseListener;
import app.ui.RegisterButtonListener;
import app.ui.RevealCountdownTimer;
import app.ui.SeekBarListener;
import app.ui.SettingsClickListener;
import app.ui.ViewRefreshTask;
import app.ui2.TuningPagerAdapter;
import compat.CompatActivity;
import consentinfo.ConsentInfo;
import featuredelivery.InstallSessionState;
import featuredelivery.InstallStateListener;
import featuredelivery.UnlockManager;
import interstitials.LoadedInterstitial;
import j2.f_2;
import j2.g_2;
import kotlin.jvm.internal.Ref;
import v0.b_2;
import widgets.FragmentView;

/**
 * The main screen: the drawer, the treble and bass keyboards with their register rows, and the
 * panels over them.
 */
public final class MainActivity extends CompatActivity {
    /** The data of the intent that started the splash, as text; "null" when it had none. */
    public static String pendingMidiUri;

    /** How often the keyboards play and fade their pressed buttons, in milliseconds. */
    private static final long REFRESH_MILLIS = 30L;
    /** The ad unit of the rewarded ad and the banners: a zeroed placeholder, as elsewhere. */
    private static final String AD_UNIT = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Set first in onCreate; nearly every method reaches its views through binding.C.content, so
     * none of them can run before onCreate.
     */
    public ActivityMainBinding binding;
    /**
     * The treble keyboard. bassView below is the same view type, switched to bass in onCreate.
     */
    public ButtonsView keysView;
    public ButtonsView bassView;
    public MidiControllerBinding bindingMidiController;
    public MidiControllerBottomBinding bindingMidiControllerBottom;
    public SettingsBinding bindingSettings;
    public MidiPlayerController midiPlayer;
    public MidiController midiController;
    public FirebaseAnalytics firebaseAnalytics;
    public AssetManager assetManager;
    /**
     * Main-looper handler that posts playbackClock, so the clock's view updates run on the UI
     * thread.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs ViewRefreshTask on the timer's own background thread, not the UI thread. It is
     * cancelled in onDestroy.
     */
    public Timer refreshTimer;

    /** Register icons, by position in a register row. */
    public Integer[] buttonIconIds;
    /** The selected bass and treble registers; -1 before the first choice. */
    public int firstRegisterIndex = -1;
    public int secondRegisterIndex = -1;

    /** True while the register rows are slid out of view. */
    public boolean registerRowsHidden;
    /** True while a take is being recorded. */
    public boolean isRecording;
    /**
     * Flipped by toggleTopPanel. It starts false, which matches the side panel that setUpTools
     * slides out.
     */
    public boolean isTopPanelOpen;
    /**
     * Set true by setUpTools because the loop bar starts shown; toggleBottomPanel flips it
     * together with the bar's visibility.
     */
    public boolean isBottomPanelOpen;
    public boolean isRewardPending;
    public float bannerHeight;
    public float secondPanelX;
    public Showcase showcase;
    public AppDialog exitDialog;

    /** The interstitial shown after a saved take and at a song's end, once loaded. */
    public LoadedInterstitial interstitialAd;
    /** The rewarded ad that unlocks a register for a while, once loaded. */
    public RewardedAdImpl rewardedAd;
    /** True while the interstitial shows. */
    public boolean isInterstitialShowing;
    /** Skips the next app-open ad. */
    public boolean skipNextAppOpenAd;
    /** True while the app-open ad shows. */
    public boolean isAppOpenAdShowing;
    /**
     * Asked for a consent update once in onCreate, with ConsentInfoCallback receiving the result.
     */
    public ConsentInfo consentInformation;
    /** The banner slots, loaded one after another. */
    public FragmentView[] bannerSlots;
    /**
     * The single banner made in onCreate, which is also the only entry of bannerSlots.
     */
    public View bannerAdView;
    public int bannerAdStep = 1;

    /** The song position shown in the time label, in whole seconds. */
    public int playbackSeconds;
    public boolean isSongStarted;
    /** True while a song plays when the activity pauses. */
    public boolean wasMidiPlayingOnPause;
    public String selectedSongName;
    /** True while the bass keyboard's height is being dragged in resize mode. */
    public boolean isDragging;
    /** The product of the purchase being granted. */
    public String purchasedProductId;
    /** The request code of the settings screen. */
    public final int settingsRequestCode = 1;
    public AppDialog alert;
    /**
     * Made lazily by getDialogChannels and then reused, so its dismiss listener is set only once.
     */
    private Dialog dialogChannels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before any view lookup below, and setContentView uses its root B.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.B);
        // The drawer menu is inflated in code; its item clicks go to PurchaseListener case 0.
        binding.D.inflateMenu(R.menu.activity_main_drawer);
        binding.D.setNavigationItemSelectedListener(new PurchaseListener(this, 0));
        // The content binding is unpacked once into the fields that the rest of this class and its
        // listeners use.
        MainLayoutBinding content = binding.C.content;
        keysView = content.keysView;
        bassView = content.bassView;
        bindingMidiController = content.midiController;
        bindingMidiControllerBottom = content.midiControllerBottom;
        bindingSettings = content.settingsBar;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        assetManager = getAssets();

        // Only the second keyboard is switched to bass. Both then get this activity and the wait
        // flag.
        bassView.setBass(true);
        for (ButtonsView view : new ButtonsView[]{keysView, bassView}) {
            view.setActivity(this);
            view.setWait(true);
        }
        // One player controller and one MIDI controller serve both keyboards, and both keyboards
        // send into midiController.
        midiPlayer = new MidiPlayerController(this);
        midiController = new MidiController(this);
        keysView.setMidiIn(midiController);
        bassView.setMidiIn(midiController);

        SharedPreferences prefs = getAppPreferences();
        // The saved bass length is a float (default 12) turned into integer text before
        // SettingsHelper applies it. For example, 12.0f becomes "12" and 9.7f becomes "9".
        SettingsHelper.applySize(String.valueOf((int) prefs.getFloat("lengthtrue", 12f)), bassView, prefs, bindingSettings.bassesButton);
        // Fifteen icons indexed by row position. buildRegisterRow reads buttonIconIds[position],
        // so no row may have more than 15 registers.
        buttonIconIds = new Integer[]{
                R.drawable.register_0, R.drawable.register_1, R.drawable.register_2, R.drawable.register_3,
                R.drawable.register_4, R.drawable.register_5, R.drawable.register_6, R.drawable.register_7,
                R.drawable.register_8, R.drawable.register_9, R.drawable.register_10, R.drawable.register_11,
                R.drawable.register_12, R.drawable.register_13, R.drawable.register_14};
        // The bass row gets 5 registers with only position 0 free; the treble row gets 15 with
        // positions 0 and 1 free. Locked positions pass their module name to
        // RegisterButtonListener.
        buildRegisterRow(content.firstRegisterRow, 5, 1, getBassModuleName(), true);
        buildRegisterRow(content.secondRegisterRow, 15, 2, getTrebleModuleName(), false);
        // Must follow the two rows, because setRegisterRowLocked walks their child cells.
        setUpRegisterUnlocks();
        // Selects the free bass register 0 before applySettings clicks the treble one.
        registerButton(content.firstRegisterRow, 0).performClick();
        // secondRegisterIndex is still -1 here, so applySettings selects treble register 0, since
        // max(-1, 0) = 0.
        applySettings(prefs);

        showcase = new Showcase(this, content);
        setUpTools();
        // One banner view goes into the container and is the only slot. loadBannerAds(0) loads it,
        // and loadBannerAds(1) does nothing.
        FragmentView banner = new FragmentView(this);
        content.bannerContainer.addView(banner);
        bannerAdView = banner;
        bannerSlots = new FragmentView[]{banner};
        b_2 broadcasts = b_2.a(this);
        // LoadingOverlayReceiver 0 answers the hide action and 1 the show action.
        broadcasts.registerReceiver(new LoadingOverlayReceiver(this, 0), new IntentFilter("intent_hide_app_open_loading"));
        broadcasts.registerReceiver(new LoadingOverlayReceiver(this, 1), new IntentFilter("intent_show_app_open_loading"));
        consentInformation = ConsentInfo.getInstance(this);
        // The update result goes to onConsentInfoUpdated of a new ConsentInfoCallback, passed as a
        // method reference.
        consentInformation.requestConsentInfoUpdate(this, new ConsentInfoCallback(this)::onConsentInfoUpdated);

        refreshTimer = new Timer();
        // Fires at once and then every 30 ms on the timer's thread.
        refreshTimer.schedule(new ViewRefreshTask(this), 0L, REFRESH_MILLIS);
        // Posted, so MainActivityTask 1 and 0 run after the keyboard area and the side panel have
        // been laid out and have sizes.
        content.keyboardArea.post(new MainActivityTask(this, 1));
        content.secondPanel.post(new MainActivityTask(this, 0));
        startPurchaseCheck();
        wireMidiDevices();
        setUpMidiTakes();
    }

    // ----- MIDI devices -----

    /** The tools row's MIDI button opens the MIDI dialog (ButtonClickListener code 8). */
    private void wireMidiDevices() {
        findViewById(R.id.midiDevicesButton).setOnClickListener(new ButtonClickListener(this, 8));
    }

    @Override
    protected void onDestroy() {
        // Stops ViewRefreshTask first, so no further refresh runs while the activity is torn down.
        refreshTimer.cancel();
        tearDownRegisterUnlocks();
        // Closes the billing connection that startPurchaseCheck opened.
        purchaseClient.endConnection();
        super.onDestroy();
    }

    /**
     * Fills a register row with its buttons, each a RelativeLayout holding the icon button and its
     * lock overlay. The first freeCount registers need no module.
     */
    private void buildRegisterRow(RowBinding row, int count, int freeCount, String module, boolean bass) {
        // 48 dp in pixels. At density 2.0 this is 96, and the lock overlay gets half of it, 48.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int position = 0; position < count; position++) {
            RelativeLayout cell = new RelativeLayout(this);
            ImageButton button = new ImageButton(this);
            button.setImageResource(buttonIconIds[position]);
            button.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The tag records the button's state icon; setRegisterRowLocked later switches it
            // between the unchecked and locked drawables.
            button.setTag(R.drawable.icon_unchecked_200);
            cell.addView(button, new RelativeLayout.LayoutParams(size, size));
            ImageView lock = new ImageView(this);
            lock.setImageResource(R.drawable.ic_lock);
            // Stays hidden until setRegisterRowLocked shows it for a locked position.
            lock.setVisibility(View.GONE);
            cell.addView(lock, new RelativeLayout.LayoutParams(size / 2, size / 2));
            row.buttonRow.addView(cell, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Ref.ObjectRef<ImageButton> holder = new Ref.ObjectRef<>();
            holder.element = button;
            // position < freeCount chooses the module name. With freeCount 1, position 0 gets an
            // empty name and positions 1 to 4 get the bass module.
            button.setOnClickListener(new RegisterButtonListener(this, position < freeCount ? "" : module, holder, bass, row, position));
        }
    }

    private static ImageButton registerButton(RowBinding row, int position) {
        // Each row child is a cell RelativeLayout: child 0 is the ImageButton and child 1 the
        // lock, in the order buildRegisterRow adds them.
        return (ImageButton) ((ViewGroup) row.buttonRow.getChildAt(position)).getChildAt(0);
    }

    /** The app's default preferences. */
    public SharedPreferences getAppPreferences() {
        // Every preference read and write in this class goes through this one file.
        return getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public MidiPlayerController getMidiPlayer() {
        return midiPlayer;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    /** The module that holds the bass registers after the first. */
    public String getBassModuleName() {
        return "bassregisters";
    }

    /** The module that holds the treble registers after the second. */
    public String getTrebleModuleName() {
        return "trebleregisters";
    }

    /**
     * Applies the preferences: the treble keyboard is rebuilt for its rows and tuning by choosing
     * its register again, then both keyboards take their note labels.
     */
    public void applySettings(SharedPreferences prefs) {
        // The current treble index is kept before the reset. With index 3 stored, register 3 is
        // clicked again; before any choice (-1), register 0 is clicked.
        int treble = Math.max(secondRegisterIndex, 0);
        secondRegisterIndex = -1;
        registerButton(binding.C.content.secondRegisterRow, treble).performClick();
        SettingsHelper.applyNoteLabels(prefs, keysView);
        SettingsHelper.loadBassSettings(prefs, bassView);
    }

    /**
     * The channels dialog: one row per channel of the loaded song (MidiPlayerController's
     * channelLabels), each with the boxes that send it to the treble and the bass buttons. The rows
     * are built again when the labels change (another song); closing the dialog applies the
     * treble choice to the guide (MidiPlayerController.updateChannelUi).
     */
    public Dialog getDialogChannels() {
        if (dialogChannels == null) {
            dialogChannels = new Dialog(this);
            dialogChannels.setContentView(R.layout.dialog_channels);
            // Set once at creation, so every dismissal refreshes the channel UI.
            dialogChannels.setOnDismissListener(dialog -> midiPlayer.updateChannelUi());
        }
        LinearLayout rows = dialogChannels.findViewById(R.id.channelsContainer);
        // The rows are rebuilt only when the labels differ, by equals, from the copy kept at the
        // last build. The first call compares against an empty list, so an empty label list builds
        // no rows.
        if (!MidiPlayerController.channelLabels.equals(dialogChannelLabels)) {
            rows.removeAllViews();
            for (String label : MidiPlayerController.channelLabels) {
                View row = getLayoutInflater().inflate(R.layout.channel_row, rows, false);
                ((TextView) row.findViewById(R.id.channelLabel)).setText(label);
                checkDefaultChannel(row, label);
                rows.addView(row);
            }
            // A copy, so later changes to channelLabels show up as a difference on the next call.
            dialogChannelLabels = new ArrayList<>(MidiPlayerController.channelLabels);
        }
        return dialogChannels;
    }

    /**
     * Ends the A–B loop: range mode is off and both markers go back to the ends of the seek bar.
     * Unless keepRange is set, the stored range goes too (start 0, end the bar's maximum).
     */
    public void resetPlayback(boolean keepRange) {
        MainLayoutBinding content = binding.C.content;
        MidiPlayerController.rangeMode = false;
        // The markers go to the ends of the bar's track: the left padding, and the width minus the
        // right padding.
        content.rangeStartMarker.setX(content.songSeekBar.getPaddingLeft());
        content.rangeEndMarker.setX(content.songSeekBar.getWidth() - content.songSeekBar.getPaddingRight());
        if (!keepRange) {
            MidiPlayerController.pendingSeek = 0;
            // The bar counts seconds, as updateTimeLabel reads it, so for a 180-second song the
            // stored end becomes 180.
            MidiPlayerController.barOffset = content.songSeekBar.getMax();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two separate checks; the codes differ (1 and 2), so at most one branch runs for a
        // result.
        if (requestCode == settingsRequestCode) {
            applySettings(getAppPreferences());
        }
        if (requestCode == songPickerRequestCode) {
            onSongPicked(resultCode, data);
        }
    }

    /** Keeps the screen full: the system bars stay hidden, as on the splash. */
    public void refreshUi() {
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus change, so the full-screen flags are set again after dialogs or
        // other windows.
        refreshUi();
    }

    /** Shows the song position of the seek bar in the time label as mm:ss. */
    public void updateTimeLabel() {
        playbackSeconds = binding.C.content.songSeekBar.getProgress();
        // mm:ss from whole seconds. 125 seconds gives 125 / 60 = 2 and 125 % 60 = 5, shown as
        // 02:05. Locale.US keeps ASCII digits.
        bindingMidiController.timeLabel.setText(String.format(Locale.US, "%02d:%02d", playbackSeconds / 60, playbackSeconds % 60));
        // Restarts the per-second clock from this position.
        startPlaybackClock();
    }

    /**
     * Starts the ads once consent allows them: the interstitial, the rewarded ad and the banners;
     * no banner with adRemove.
     */
    public void initAds() {
        // MainActivityTask 3 runs synchronously here, on the calling thread.
        new MainActivityTask(this, 3).run();
        loadRewardedAd();
        // adRemove only stops the banners; the interstitial and the rewarded ad still load.
        if (!getAppPreferences().getBoolean("adRemove", false)) {
            loadBannerAds(0);
        }
    }

    /** Loads the rewarded ad kept in rewardedAd. */
    public void loadRewardedAd() {
        // On failure, RewardedAdLoadCallback clears rewardedAd and retries through
        // MainActivityTask 11 a minute later.
        RewardedAdImpl.load(this, AD_UNIT, new g_2(new f_2(2)), new RewardedAdLoadCallback(this));
    }

    /** Loads the banner slot at this position; each one's listener goes on to the next. */
    public void loadBannerAds(int position) {
        if (position < bannerSlots.length) {
            // Each slot's listener carries its position, which lets the chain move on to the next
            // slot.
            bannerSlots[position].setAdListener(new BannerAdListener(this, position));
            bannerSlots[position].loadAd(new g_2(new f_2(2)));
        }
    }

    /** Slides the banner container in from the top. */
    public void animateBannerIn() {
        View container = binding.C.content.bannerContainer;
        // The container starts one full height above its place, for example -120 px for a 120 px
        // container, then animates to 0. A container not yet laid out has height 0 and does not
        // slide.
        container.setTranslationY(-container.getHeight());
        container.animate().translationY(0f);
    }

    /** Slides the side panel in or out, then runs the given task. */
    public void toggleTopPanel(Runnable endAction) {
        // The flag flips before the animation. Open slides the panel to X 0; closed moves it its
        // own width to the right. The end action runs after either direction.
        isTopPanelOpen = !isTopPanelOpen;
        View panel = binding.C.content.secondPanel;
        panel.animate().translationX(isTopPanelOpen ? 0f : panel.getWidth()).withEndAction(endAction);
    }

    /** Slides the loop bar in or out. */
    public static void toggleBottomPanel(MainActivity activity) {
        activity.isBottomPanelOpen = !activity.isBottomPanelOpen;
        View bar = activity.bindingMidiControllerBottom.root;
        // Not animated, unlike the side panel; the loop bar only switches between VISIBLE and
        // GONE.
        bar.setVisibility(activity.isBottomPanelOpen ? View.VISIBLE : View.GONE);
    }

    // ----- Registers: the try, the timed relock and the register module downloads -----

    /** How long a try or an earned reward unlocks a register row: 5 minutes. */
    private static final long REGISTER_TRY_MILLIS = 5 * 60 * 1000L;

    /** Installs the register modules (bassregisters, trebleregisters) on demand. */
    private UnlockManager unlockManager;
    /** Turns the install states into the download card, the register icons and their locks. */
    private InstallStateHandler installStateHandler;
    /** Selects the pressed register once its module is installed. */
    private final InstallStateListener<InstallSessionState> registerInstalledListener = this::onRegisterModuleState;
    /** The relock timers of the bass and treble rows, while a try runs. */
    private CountDownTimer bassRelockTimer;
    private CountDownTimer trebleRelockTimer;

    /** The log tag of the install states. */
    public final String installLogTag = "MainActivity";
    /** The id of the latest install session (IntFieldSetter keeps it). */
    public int installSessionId;
    /** The request code that an install's confirmation answers with. */
    public final int confirmationRequestCode = 1;
    /** The download's progress dialog and its bar, kept in step with the download card. */
    public AppDialog progressDialog;
    /**
     * The horizontal bar inside progressDialog. showDownloadProgress sets it and the card's bar to
     * the same percent.
     */
    public ProgressBar progressBar;
    /** True while the bass / treble row's module registers are locked: not bought, or the try ran out. */
    public boolean isBassRegisterLocked = true;
    public boolean isTrebleRegisterLocked = true;
    /** True while a module download runs: from PENDING until INSTALLED, FAILED or CANCELED. */
    public boolean isModuleDownloading;
    /** Cleared when a module download starts. */
    public boolean isAdReady;
    /** The locked register whose press opened the register dialog; selected once it is unlocked. */
    public ImageButton requestedRegister;

    public UnlockManager getUnlockManager() {
        return unlockManager;
    }

    /**
     * Sets up the register unlocks: the install manager with its listeners, the progress dialog,
     * and the locks of both rows (locked unless allRegisters is bought). Called from onCreate once
     * the register rows are built.
     */
    private void setUpRegisterUnlocks() {
        unlockManager = new UnlockManager(this);
        installStateHandler = new InstallStateHandler(this);
        // Both listeners are removed again in tearDownRegisterUnlocks, which ties the pair to this
        // activity's lifetime.
        unlockManager.registerListener(installStateHandler);
        unlockManager.registerListener(registerInstalledListener);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // A percent scale from 0 to 100, matching what showDownloadProgress computes.
        progressBar.setMax(100);
        progressDialog = new AppDialog(this, R.style.AlertDialogStyle);
        progressDialog.setTitle(getString(R.string.downloading));
        progressDialog.setView(progressBar);
        // Not cancelable, so Back does not close it while a download runs.
        progressDialog.setCancelable(false);
        boolean bought = getAppPreferences().getBoolean("allRegisters", false);
        isBassRegisterLocked = !bought;
        isTrebleRegisterLocked = !bought;
        // The first locked positions are 1 for bass and 2 for treble, matching the free counts
        // given to buildRegisterRow.
        setRegisterRowLocked(binding.C.content.firstRegisterRow, 1, !bought);
        setRegisterRowLocked(binding.C.content.secondRegisterRow, 2, !bought);
    }

    /** Stops the register unlocks' listeners and timers. Called from onDestroy. */
    private void tearDownRegisterUnlocks() {
        unlockManager.unregisterListener(installStateHandler);
        unlockManager.unregisterListener(registerInstalledListener);
        // Either timer is null until the first try on its row.
        for (CountDownTimer timer : new CountDownTimer[]{bassRelockTimer, trebleRelockTimer}) {
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /** Sets the lock tag and lock icon of a row's registers from firstLocked on, or clears them. */
    private void setRegisterRowLocked(RowBinding row, int firstLocked, boolean locked) {
        // Starts at firstLocked, so free registers never get a lock icon. For the 5-cell bass row,
        // positions 1 to 4 change.
        for (int position = firstLocked; position < row.buttonRow.getChildCount(); position++) {
            ViewGroup cell = (ViewGroup) row.buttonRow.getChildAt(position);
            cell.getChildAt(0).setTag(locked ? R.drawable.icon_locked_200 : R.drawable.icon_unchecked_200);
            cell.getChildAt(1).setVisibility(locked ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A locked register was pressed whose module is not installed (or a purchase asks for the
     * modules). With allRegisters bought the missing modules install, with no dialog; otherwise
     * the register dialog opens for the pressed register's row.
     */
    public void showRegisterDialog() {
        if (getAppPreferences().getBoolean("allRegisters", false)) {
            isBassRegisterLocked = false;
            isTrebleRegisterLocked = false;
            // While a download runs, no second install starts.
            if (!isModuleDownloading) {
                Set<String> installed = getUnlockManager().getUnlockedRegisters();
                for (String module : new String[]{getBassModuleName(), getTrebleModuleName()}) {
                    // Only modules missing from the unlocked set are installed, so with both
                    // present nothing happens.
                    if (!installed.contains(module)) {
                        getUnlockManager().startInstall(module, new IntFieldSetter(this, 0));
                    }
                }
            }
            return;
        }
        ImageButton pressed = requestedRegister;
        // A cell's parent is the row's button layout, so two getParent steps tell the rows apart.
        // With no pressed register, the treble row is used.
        boolean bass = pressed != null && pressed.getParent().getParent() == binding.C.content.firstRegisterRow.buttonRow;
        MainScreenHelper.showRegisterDialog(0, this, bass);
    }

    /**
     * A try or an earned reward: unlocks the bass (bass true) or treble row's registers until
     * RevealCountdownTimer relocks them, REGISTER_TRY_MILLIS later (then, with continueChain, the
     * register dialog comes back with step + 1). The row's module is installed if it is not yet;
     * the pressed register is selected once it can be.
     */
    public void onRegisterRewarded(int step, boolean bass, boolean continueChain) {
        MainLayoutBinding content = binding.C.content;
        if (bass) {
            isBassRegisterLocked = false;
            setRegisterRowLocked(content.firstRegisterRow, 1, false);
        } else {
            isTrebleRegisterLocked = false;
            setRegisterRowLocked(content.secondRegisterRow, 2, false);
        }
        // Any running relock timer for the same row is cancelled first. A second try therefore
        // restarts the five minutes, and an older timer cannot relock the row early.
        CountDownTimer previous = bass ? bassRelockTimer : trebleRelockTimer;
        if (previous != null) {
            previous.cancel();
        }
        // Ticks every 1000 ms over 300000 ms. The started timer is kept so the next try or
        // onDestroy can cancel it.
        CountDownTimer timer = new RevealCountdownTimer(bass, this, continueChain, step, REGISTER_TRY_MILLIS, 1000L).start();
        if (bass) {
            bassRelockTimer = timer;
        } else {
            trebleRelockTimer = timer;
        }
        String module = bass ? getBassModuleName() : getTrebleModuleName();
        // With the module installed, the pressed register is selected at once. Otherwise the
        // install starts, and onRegisterModuleState selects the register when INSTALLED arrives.
        if (getUnlockManager().getUnlockedRegisters().contains(module)) {
            selectRequestedRegister();
        } else {
            getUnlockManager().startInstall(module, new IntFieldSetter(this, 1));
        }
    }

    /** Selects requestedRegister if its row is unlocked and its module installed. */
    private void selectRequestedRegister() {
        ImageButton pressed = requestedRegister;
        if (pressed == null) {
            return;
        }
        boolean bass = pressed.getParent().getParent() == binding.C.content.firstRegisterRow.buttonRow;
        String module = bass ? getBassModuleName() : getTrebleModuleName();
        // Both checks are needed: a row can be unlocked while its module still downloads, or the
        // module can be installed after the try has run out.
        if ((bass ? isBassRegisterLocked : isTrebleRegisterLocked)
                || !getUnlockManager().getUnlockedRegisters().contains(module)) {
            return;
        }
        // Cleared before the click, so if the click leads back here the null check stops it
        // instead of repeating the click.
        requestedRegister = null;
        pressed.performClick();
    }

    /** After InstallStateHandler: a finished install selects the register that waited for it. */
    private void onRegisterModuleState(InstallSessionState state) {
        if (state.status == InstallSessionState.INSTALLED) {
            selectRequestedRegister();
        }
    }

    /** DOWNLOADING and INSTALLING: the download card (and progress dialog) show title and progress. */
    public void showDownloadProgress(InstallSessionState state, String title) {
        DownloadCardBinding card = binding.C.content.downloadCard;
        // The percent is computed in long arithmetic. For example, 31457280 of 125829120 bytes
        // gives 3145728000 / 125829120 = 25. A total of 0 shows 0 instead of dividing by zero.
        int percent = state.totalBytesToDownload > 0
                ? (int) (100L * state.bytesDownloaded / state.totalBytesToDownload) : 0;
        card.titleText.setText(title);
        card.progressBar.setMax(100);
        card.progressBar.setProgress(percent);
        // Shows the card's progress part and hides its completed part, then shows the card itself.
        card.completedLayout.setVisibility(View.GONE);
        card.progressLayout.setVisibility(View.VISIBLE);
        card.root.setVisibility(View.VISIBLE);
        progressDialog.setTitle(title);
        progressBar.setMax(100);
        progressBar.setProgress(percent);
    }

    // ----- The song picker (SongSelectActivity), opened by the browse button -----

    /** The request code of the song picker, as ButtonClickListener 0 starts it. */
    public final int songPickerRequestCode = 2;

    /**
     * The picker's choice. A saved file (isMidi, its path already in MidiPlayerController.midiPath)
     * is loaded as the current song, ready to play. A catalogue song (songName,
     * songAccordionTuning) sets the keyboard to its tuning, stored lowercase under "system" as the
     * tuning dialog does, then its content is read through SettingsHelper.loadSong.
     */
    private void onSongPicked(int resultCode, Intent data) {
        // A cancelled picker, or a result with no data, does nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (data.getBooleanExtra("isMidi", false)) {
            // The path is already set, so MainActivityTask 2 loads the song synchronously here.
            new MainActivityTask(this, 2).run();
            return;
        }
        String tuning = data.getStringExtra("songAccordionTuning");
        // Stored lowercase with Locale.US, so "C" becomes "c", before applySettings rebuilds the
        // treble keyboard for it.
        getAppPreferences().edit().putString("system", tuning.toLowerCase(Locale.US)).apply();
        applySettings(getAppPreferences());
        // What a song's content holds and how it is played is hidden from this build: none ships,
        // so the read gives null and the pick ends here.
        SettingsHelper.loadSong(this, data.getStringExtra("songName"));
    }

    // ----- The purchase check at start -----

    /** The main screen's billing client: it asks for the user's purchases at each start. */
    private o1.b_2 purchaseClient;

    /**
     * The purchase check at start: once billing is connected, the user's purchases are asked for
     * (onPurchasesQueried). Called from onCreate.
     */
    private void startPurchaseCheck() {
        // Updates pushed to this client are not acted on here; purchases are read only through the
        // query in onBillingSetupFinished.
        purchaseClient = new o1.b_2(this, (result, purchases) -> {
        });
        purchaseClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(o1.e_2 result) {
                // Only a result whose a is 0 leads to the query. Otherwise, and on a disconnect,
                // this check goes no further on this start.
                if (result.a == 0) {
                    purchaseClient.queryPurchasesAsync(MainActivity.this::onPurchasesQueried);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * A completed purchase not yet acknowledged (one bought in the store) is acknowledged, and
     * PurchaseListener then grants purchasedProductId and restarts the main screen. Otherwise
     * PurchaseListener hands the purchases to DispatchTask 1, which sets or clears adRemove and
     * allRegisters to match them.
     */
    private void onPurchasesQueried(o1.e_2 result, List purchases) {
        for (Object item : purchases) {
            Purchase purchase = (Purchase) item;
            // The first purchase that passes both checks wins. Its product is kept, it is
            // acknowledged, and the method returns, so the sync below is skipped on this start.
            if (purchase.a() == 1 && !purchase.isAcknowledged()) {
                // Only the purchase's first SKU is used.
                purchasedProductId = purchase.getSkus().get(0);
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                purchaseClient.acknowledgePurchase(params, new PurchaseListener(this, 1));
                return;
            }
        }
        // Reached when no purchase needed acknowledging, including when the list is empty.
        new PurchaseListener(this, 2).b(result, purchases);
    }

    // ----- MIDI takes: the player bar, the loop bar, the mode button, the playback clock
    // and a .mid handed on by the splash -----

    /** The channel labels that the channels dialog's rows were built for. */
    private ArrayList<String> dialogChannelLabels = new ArrayList<>();

    /**
     * Wires the player bar (browse, play, stop, record, channels), the loop bar (start, end, clear)
     * and the Auto / Free mode button, then loads a .mid handed on by the splash, with the loading
     * bar showing until PlaybackStopTask hides it. Called from onCreate.
     */
    private void setUpMidiTakes() {
        MainLayoutBinding content = binding.C.content;
        bindingMidiController.browseButton.setOnClickListener(new ButtonClickListener(this, 0));
        bindingMidiController.playButton.setOnClickListener(new ButtonClickListener(this, 4));
        bindingMidiController.stopButton.setOnClickListener(new ButtonClickListener(this, 5));
        bindingMidiController.recordButton.setOnClickListener(new ButtonClickListener(this, 6));
        bindingMidiController.rewindButton.setOnClickListener(new ButtonClickListener(this, 7));
        bindingMidiControllerBottom.loopStartButton.setOnClickListener(new ButtonClickListener(this, 22));
        bindingMidiControllerBottom.loopEndButton.setOnClickListener(new ButtonClickListener(this, 23));
        bindingMidiControllerBottom.loopClearButton.setOnClickListener(new ButtonClickListener(this, 24));
        // The mode button's flag starts false, in a fresh BooleanRef that only this listener
        // holds.
        content.modeButton.setOnClickListener(new SettingsClickListener(this, 0, new Ref.BooleanRef()));
        if (pendingMidiUri != null && !"null".equals(pendingMidiUri)) {
            content.loadingBar.setVisibility(View.VISIBLE);
            // The read runs off the UI thread while the loading bar shows.
            new Thread(this::loadPendingMidi).start();
        }
    }

    /**
     * On a background thread: copies the .mid that another app opened (pendingMidiUri) into the
     * cache and loads it as the current song (MainActivityTask 2); PlaybackStopTask then readies
     * the player bar and the guide.
     */
    private void loadPendingMidi() {
        // The cache name is always the same, so each opened file replaces the previous one.
        File file = new File(getCacheDir(), "opened.mid");
        // The stream is closed when the copy ends or fails.
        try (InputStream in = getContentResolver().openInputStream(Uri.parse(pendingMidiUri))) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException unreadable) {
            Log.e("MainActivity", "cannot read " + pendingMidiUri, unreadable);
            // This runs on the background thread, so the loading bar is hidden through
            // runOnUiThread. midiPath is left unchanged.
            runOnUiThread(() -> binding.C.content.loadingBar.setVisibility(View.GONE));
            return;
        }
        MidiPlayerController.midiPath = file.getPath();
        // MainActivityTask 2 runs here on the background thread, not the UI thread.
        new MainActivityTask(this, 2).run();
    }

    /**
     * A new row of the channels dialog: the song's accordion channel (or its first) goes to the
     * treble buttons and the guide, its bass channel (or its last, when it has more than one) to
     * the bass buttons, as MidiPlayerController.loadMidiFile chose them.
     */
    private static void checkDefaultChannel(View row, String label) {
        // The channel number is parsed from the row's label. Each box is checked when that number
        // equals the accordion or the bass track, so both boxes are checked when the two tracks
        // are the same channel.
        int channel = MidiPlayerController.parseTrackIndex(null, label);
        ((CheckBox) row.findViewById(R.id.CheckBoxTrack)).setChecked(channel == MidiPlayerController.accordionTrack);
        ((CheckBox) row.findViewById(R.id.CheckBoxTrack_B)).setChecked(channel == MidiPlayerController.bassTrack);
    }

    /**
     * Starts the playback clock: the song seek bar becomes the time bar (SeekBarListener 0) until a
     * song's guide takes it back (ButtonsView.initSong). uiHandler.removeCallbacksAndMessages(null)
     * stops the clock.
     */
    private void startPlaybackClock() {
        binding.C.content.songSeekBar.setOnSeekBarChangeListener(new SeekBarListener(0, this));
        // Removing the pending run first keeps a single clock; without it, two calls within a
        // second would advance the label twice each second.
        uiHandler.removeCallbacks(playbackClock);
        // The first tick comes one second after the call.
        uiHandler.postDelayed(playbackClock, 1000L);
    }

    /**
     * Each second while a song plays (up to its end) or a take records, playbackSeconds moves on one
     * second and the time label shows it; while a song plays the seek bar follows.
     */
    private final Runnable playbackClock = new Runnable() {
        @Override
        public void run() {
            SeekBar bar = binding.C.content.songSeekBar;
            // By precedence, recording alone is enough, while playback also needs playbackSeconds
            // below the bar's maximum. With a maximum of 180, playback stops counting at 180 but a
            // recording keeps going.
            if (MidiPlayerController.recording || MidiPlayerController.loading && playbackSeconds < bar.getMax()) {
                playbackSeconds++;
                if (MidiPlayerController.loading) {
                    // Only playback moves the bar; during a recording only the label changes.
                    bar.setProgress(playbackSeconds);
                }
                bindingMidiController.timeLabel.setText(String.format(Locale.US, "%02d:%02d", playbackSeconds / 60, playbackSeconds % 60));
            }
            // Reposted every time, so the runnable keeps firing each second until uiHandler's
            // callbacks are removed, even while nothing counts.
            uiHandler.postDelayed(this, 1000L);
        }
    };

    // ----- The main screen's tools: bass size, tuning, resize mode, panels, exit -----

    /** True while resize mode is on; SettingsClickListener 1 flips it. */
    private final Ref.BooleanRef resizeMode = new Ref.BooleanRef();

    /**
     * Wires the tools to their handlers: the bass size and the resize mode's buttons, the bass
     * drag handle, the tuning chooser, the panels and the drawer. The bass keyboard takes back the
     * pan, zoom, spacing and tilt saved when resize mode was last left (the treble keyboard takes
     * its own when its register is chosen). The side panel starts slid out and the loop bar shown:
     * ButtonClickListener 3 and the other panel toggles move them in turn. Called from onCreate.
     */
    private void setUpTools() {
        MainLayoutBinding content = binding.C.content;
        SettingsBinding settings = bindingSettings;
        settings.bassesButton.setOnClickListener(new ButtonClickListener(this, 11));
        settings.tiltUpButton.setOnClickListener(new ButtonClickListener(this, 1));
        settings.tiltDownButton.setOnClickListener(new ButtonClickListener(this, 16));
        settings.separationLeftButton.setOnClickListener(new ButtonClickListener(this, 12));
        settings.separationRightButton.setOnClickListener(new ButtonClickListener(this, 13));
        settings.separationUpButton.setOnClickListener(new ButtonClickListener(this, 14));
        settings.separationDownButton.setOnClickListener(new ButtonClickListener(this, 15));
        settings.resetButton.setOnClickListener(new ButtonClickListener(this, 2));
        // One listener serves both the resize button and Done and shares resizeMode, so either
        // button flips the same flag.
        SettingsClickListener resize = new SettingsClickListener(this, 1, resizeMode);
        content.resizeButton.setOnClickListener(resize);
        settings.doneButton.setOnClickListener(resize);
        // The two fresh FloatRefs belong to this one drag listener.
        content.resizeHandle.setOnTouchListener(new BassDragListener(this, new Ref.FloatRef(), new Ref.FloatRef(), getResources().getDisplayMetrics()));
        // The tuning dialog is built anew on each press.
        content.tuningButton.setOnClickListener(view -> showTuningDialog());
        content.toolsButton.setOnClickListener(new ButtonClickListener(this, 3));
        content.optionsButton.setOnClickListener(new ButtonClickListener(this, 9));
        content.optionsBackButton.setOnClickListener(new ButtonClickListener(this, 10));
        content.infoButton.setOnClickListener(new ButtonClickListener(this, 17));
        content.infoOkButton.setOnClickListener(new ButtonClickListener(this, 19));
        content.slideToggleButton.setOnClickListener(new ButtonClickListener(this, 20));
        content.menuButton.setOnClickListener(new ButtonClickListener(this, 21));

        SharedPreferences prefs = getAppPreferences();
        bassView.onTransform(SettingsHelper.getFloatSetting(prefs, "posX", true), SettingsHelper.getFloatSetting(prefs, "posY", true),
                SettingsHelper.getFloatSetting(prefs, "scale", true), SettingsHelper.getFloatSetting(prefs, "sepX", true),
                SettingsHelper.getFloatSetting(prefs, "sepY", true), SettingsHelper.getFloatSetting(prefs, "incli", true));

        // The loop bar counts as shown at start, so the first toggle hides it.
        isBottomPanelOpen = true;
        View panel = content.secondPanel;
        // Posted because the width is 0 before layout. Once laid out, the panel moves its full
        // width to the right, which matches isTopPanelOpen being false.
        panel.post(() -> panel.setTranslationX(panel.getWidth()));
    }

    /**
     * The tuning chooser: the C, B and G systems on three pages with previous and next buttons;
     * a page's button saves its system and applies the settings (TuningOrSongClickListener 0).
     */
    private void showTuningDialog() {
        // A new dialog, pager and adapter are built on every call; nothing is cached.
        AppDialog dialog = new AppDialog(this, R.style.AlertDialogStyle);
        View view = getLayoutInflater().inflate(R.layout.dialog_tuning, null, false);
        ViewPager pager = view.findViewById(R.id.tuningPager);
        ImageButton previous = view.findViewById(R.id.tuningPreviousButton);
        ImageButton next = view.findViewById(R.id.tuningNextButton);
        pager.setAdapter(new TuningPagerAdapter(this, dialog));
        pager.addOnPageChangeListener(new PagerButtonVisibilityListener(pager, previous, next));
        previous.setOnClickListener(new PagerNavigationClickListener(pager, 1));
        next.setOnClickListener(new PagerNavigationClickListener(pager, 0));
        dialog.setView(view);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it always opens the exit dialog.
        showExitDialog();
    }

    /**
     * The exit dialog, made on the first Back: Exit goes to the home screen (ButtonClickListener's
     * default case, reached by a code without a case), More apps opens the store
     * (ExitOrRateClickListener 1), Cancel closes it (ExitOrRateClickListener 0).
     */
    private void showExitDialog() {
        // Built once and reused, so its listeners are created only on the first Back.
        if (exitDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_exit, null, false);
            view.findViewById(R.id.exitLeaveButton).setOnClickListener(new ButtonClickListener(this, -1));
            view.findViewById(R.id.exitStoreButton).setOnClickListener(new ExitOrRateClickListener(this, 1));
            view.findViewById(R.id.exitCancelButton).setOnClickListener(new ExitOrRateClickListener(this, 0));
            exitDialog = new AppDialog(this, R.style.AlertDialogStyle);
            exitDialog.setView(view);
        }
        exitDialog.show();
    }
}
