/*
 * Carries out the main screen's button actions, with one instance per button whose action code,
 * fixed at construction, selects a handler in onClick. The handlers change MainActivity's views,
 * bindings and preferences, and read and write static flags on MidiPlayerController (loading,
 * recording, initialized, tracksLocked, rangeMode, paused, muted) together with the stored loop
 * bounds pendingSeek, barOffset, startProgress and endTick. These shared flags tie the handlers
 * together: toggleManualSeek starts a recording and toggleProMode ends it, togglePlayback sets
 * tracksLocked when it loads a song and toggleProMode clears it, and the loop-marker handlers
 * store bounds that the other two replay. Several handlers hand work on by calling performClick on
 * other buttons, such as stopButton, the loop buttons or slideToggleButton.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.activities.SongSelectActivity;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import app.alert.AppDialog;
import app.alert.DialogParams;
import app.text.PathUtils;
import app.databinding.MainLayoutBinding;
import kotlin.collections.MapsKt;
import app.compat.AppUtils;
import app.core.AutoModeToggleListener;
import app.core.ChannelToggleListener;
import app.core.MidiChannelSelectedListener;
import app.core.MidiSwitchListener;
import app.core.SaveFileDialogListener;
import app.dialog.AlertBuilder;
import app.midi.MidiFileWriter;
import app.midi.TrackData;
import app.midi.event.InstrumentType;
import app.midi.event.MidiEventBase;
import app.events.NoteOnEvent;
import app.midi.event.ProgramChangeEvent;
import app.midi.meta.TempoEvent;
import app.midi.meta.TextEventBase;
import app.midi.meta.TextMetaEvent;
import app.midi.meta.TimeSignatureEvent;
import app.player.MidiController;
import app.player.MidiPlayerController;
import app.player.SongPlayer;
import kotlin.jvm.internal.Ref;
import app.settings.SettingsHelper;
import app.convert.TimeUtils;
import app.layout.BindingWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 27 each select one handler in onClick; any other value, including a negative one,
     * falls through to exitApp.
     */
    public final int action;
    /**
     * Every handler reaches its views, bindings, preferences and dialogs through this activity,
     * and none keeps state of its own.
     */
    public final MainActivity activity;

    /**
     * The code is stored without checks, so a wrong number silently runs another action or exits;
     * openMidiAdvancedDialog creates instances with 25 and 26 this way for its two help buttons.
     */
    public ButtonClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The mapping is fixed by these cases; a new action needs its own case above default, or
        // clicking it would run exitApp, e.g. a listener built with 28 sends the app to the home
        // screen.
        switch (this.action) {
            case 0:
                openSongSelector(view);
                break;
            case 1:
                shiftBass(view);
                break;
            case 2:
                resetSettings(view);
                break;
            case 3:
                focusDown(view);
                break;
            case 4:
                togglePlayback(view);
                break;
            case 5:
                toggleProMode(view);
                break;
            case 6:
                toggleManualSeek(view);
                break;
            case 7:
                openMidiChannelDialog(view);
                break;
            case 8:
                openMidiAdvancedDialog(view);
                break;
            case 9:
                focusUp(view);
                break;
            case 10:
                clearDownloadState(view);
                break;
            case 11:
                saveSettings(view);
                break;
            case 12:
                shiftSeparationLeft(view);
                break;
            case 13:
                shiftSeparationRight(view);
                break;
            case 14:
                shiftSeparationUp(view);
                break;
            case 15:
                shiftSeparationDown(view);
                break;
            case 16:
                shiftBassDown(view);
                break;
            case 17:
                toggleCardVisibility(view);
                break;
            case 18:
                showAlert(view);
                break;
            case 19:
                dismissCard(view);
                break;
            case 20:
                toggleSlidePanels(view);
                break;
            case 21:
                openDrawer(view);
                break;
            case 22:
                startLeftSeek(view);
                break;
            case 23:
                startRightSeek(view);
                break;
            case 24:
                resetPlayback(view);
                break;
            case 25:
                showHelpDialog(view);
                break;
            case 26:
                showAboutDialog(view);
                break;
            case 27:
                shareApp(view);
                break;
            default:
                exitApp(view);
                break;
        }
    }
    //region functions
    private void saveSettings(View view) {
        // Stores the bass size shown on bassesButton, resets the bass layout values and applies
        // the size again; nothing happens while bassView.getStop() is true.
        Log.d("Rilo","buttonsListeners: 120 BUTTON");
        MainActivity activity = this.activity;
        // This early return also skips the preference write, so a click while the view is stopped
        // leaves the stored size unchanged.
        if (activity.bassView.getStop()) {
            return;
        }
        SharedPreferences prefs = activity.getAppPreferences();
        // The button text must parse as a float or Float.parseFloat throws; the key is the string
        // "lengthtrue", since a boolean concatenates as its text.
        float value = Float.parseFloat(((Button) activity.bindingSettings.bassesButton).getText().toString());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("length" + true, value);
        editor.apply();
        editor.apply();
        // Only the true variants of position and scale are reset here, while resetSettings resets
        // both; inclination and separation are reset the same way in both methods.
        SettingsHelper.resetPosition(activity.getAppPreferences(), true);
        SettingsHelper.resetScale(activity.getAppPreferences(), true);
        SettingsHelper.resetInclination(activity.getAppPreferences());
        SettingsHelper.resetSeparation(activity.getAppPreferences());
        // The size text is read again here because applySize takes the string itself, not the
        // parsed float stored above.
        String selectedSize = ((Button) activity.bindingSettings.bassesButton).getText().toString();
        ButtonsView bassView = activity.bassView;
        SharedPreferences prefs2 = activity.getAppPreferences();
        Button button = (Button) activity.bindingSettings.bassesButton;
        // Runs after the resets, so the size is applied on top of the cleared position, scale,
        // inclination and separation values.
        SettingsHelper.applySize(selectedSize, bassView, prefs2, button);
    }
    /**
     * Tilts the bass view by one step in the positive direction; shiftBassDown uses -1 for the
     * opposite way.
     */
    private void shiftBass(View view) {
        MainActivity activity = this.activity;
        activity.bassView.shiftInclination(1);
    }
    private void shiftBassDown(View view) {
        MainActivity activity = this.activity;
        activity.bassView.shiftInclination(-1);
    }
    /**
     * The four separation handlers move the bass layout by one step, -1 or +1 on x or y; up uses
     * -1, since screen y grows downward.
     */
    private void shiftSeparationLeft(View view) {
        MainActivity activity = this.activity;
        activity.bassView.shiftSeparationX(-1);
    }

    private void shiftSeparationRight(View view) {
        MainActivity activity = this.activity;
        activity.bassView.shiftSeparationX(1);
    }

    private void shiftSeparationUp(View view) {
        MainActivity activity = this.activity;
        activity.bassView.shiftSeparationY(-1);
    }
    private void shiftSeparationDown(View view) {
        MainActivity activity = this.activity;
        activity.bassView.shiftSeparationY(1);
    }
    /**
     * Resets position and scale for both the true and the false flag, and inclination and
     * separation once, each time on preferences fetched fresh from getAppPreferences.
     */
    private void resetSettings(View view) {
        MainActivity activity = this.activity;
        SharedPreferences prefs = activity.getAppPreferences();
        SettingsHelper.resetPosition(prefs, true);
        SharedPreferences prefs2 = activity.getAppPreferences();
        SettingsHelper.resetScale(prefs2, true);
        SharedPreferences prefs3 = activity.getAppPreferences();
        SettingsHelper.resetInclination(prefs3);
        SharedPreferences prefs4 = activity.getAppPreferences();
        SettingsHelper.resetSeparation(prefs4);
        SharedPreferences prefs5 = activity.getAppPreferences();
        SettingsHelper.resetPosition(prefs5, false);
        SharedPreferences prefs6 = activity.getAppPreferences();
        SettingsHelper.resetScale(prefs6, false);
        // Both views reset their on-screen positions only after every stored value has been reset,
        // so they read the defaults and not the old values.
        activity.bassView.resetPositions();
        activity.keysView.resetPositions();
    }

    private void focusDown(View view) {
        MainActivity activity = this.activity;
        // Clearing registerRowsHidden and moving both rows back to 0 gives the shown state that
        // toggleSlidePanels expects for a cleared flag.
        activity.registerRowsHidden = false;
        ((HorizontalScrollView) ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).secondRegisterRow.root).animate().translationY(0);
        ((HorizontalScrollView) ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).firstRegisterRow.root).animate().translationY(0);
        // toggleBottomPanel flips the panel whatever its state, unlike toggleProMode, which checks
        // isBottomPanelOpen first.
        MainActivity.toggleBottomPanel(activity);
        // MainActivityTask with code 9 is handed to toggleTopPanel to run as part of that toggle.
        activity.toggleTopPanel(new MainActivityTask(activity, 9));
    }

    /**
     * Shows the options table and hides the controls panel; clearDownloadState does the reverse,
     * so the two actions swap between these views.
     */
    private void focusUp(View view) {
        MainActivity activity = this.activity;
        ((TableLayout) ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).optionsTable).setVisibility(View.VISIBLE);
        ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).controlsPanel.setVisibility(View.GONE);
    }

    // Ends a recording (offering to save it when notes were recorded) or stops a loaded song.
    private void toggleProMode(View view) {
        // The recording flag isRecording is tested first, so a running recording is always
        // ended before a loaded song is considered; tracksLocked is only set once togglePlayback
        // has loaded a song.
        MainActivity activity = this.activity;
        if (activity.isRecording) {
            // The flag is cleared first, so toggleManualSeek can start a new take once this
            // handler has finished.
            activity.isRecording = false;
            ((TextView) activity.bindingMidiController.recordingLabel).setVisibility(View.GONE);
            ((ImageButton) activity.bindingMidiController.browseButton).setVisibility(View.VISIBLE);
            ((ImageButton) activity.bindingMidiController.playButton).setImageResource(R.drawable.ic_play);
            ((ImageButton) activity.bindingMidiController.recordButton).clearColorFilter();
            // The controller is fetched here so that its activity can host the save dialog below.
            MidiPlayerController midiController = activity.getMidiPlayer();
            // Clearing recording marks the take as over, which unblocks openSongSelector,
            // openDrawer and toggleSlidePanels.
            MidiPlayerController.recording = false;
            // The scan does not stop at the first hit, so hasPitchSequence ends true if either the
            // left or the right track holds at least one NoteOnEvent.
            boolean hasPitchSequence = false;
            TreeSet events = MidiPlayerController.leftTrack.events;
            for (MidiEventBase event : (TreeSet<MidiEventBase>) events) {
                if (event instanceof NoteOnEvent) {
                    hasPitchSequence = true;
                }
            }
            TreeSet events2 = MidiPlayerController.rightTrack.events;
            for (MidiEventBase event : (TreeSet<MidiEventBase>) events2) {
                if (event instanceof NoteOnEvent) {
                    hasPitchSequence = true;
                }
            }
            // A take with no notes is thrown away with no dialog; the tempo track counts for
            // nothing, because toggleManualSeek always fills it with meta and program events.
            if (!hasPitchSequence) {
                MidiPlayerController.tempoTrack.clearEvents();
                MidiPlayerController.leftTrack.clearEvents();
                MidiPlayerController.rightTrack.clearEvents();
            } else {
                MainActivity activity1 = midiController.activity;
                // The name field starts with the current local time in the year-month-day
                // hour:minute:second pattern, and the user may edit it before saving.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date currentDate = new Date();
                RelativeLayout layout = new RelativeLayout(activity1);
                layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                // The field takes the dialog's light theme, so its text is dark on the dialog.
                EditText editText = new EditText(new ContextThemeWrapper(activity1, R.style.AlertDialogStyle));
                editText.setText(dateFormat.format(currentDate));
                RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(-1, -2);
                // The value 10 is converted to pixels through the display metrics, and the result
                // is used as the margin on all four sides of the field.
                int padding = (int) TypedValue.applyDimension(1, 10.0f, activity1.getResources().getDisplayMetrics());
                editTextParams.setMargins(padding, padding, padding, padding);
                editText.setLayoutParams(editTextParams);
                layout.addView(editText);
                AlertBuilder builder = new AlertBuilder(activity1, R.style.AlertDialogStyle);
                builder.params.title = activity1.getString(R.string.save_recording_title);
                builder.setView(layout);
                // SaveFileDialogListener gets the EditText itself, so it can take the name as
                // typed when save is pressed.
                builder.setPositiveButton(activity1.getString(R.string.save), new SaveFileDialogListener(activity1, editText));
                builder.setNegativeButton(activity1.getString(R.string.cancel), new DialogDismissListener(6));
                Dialog dialog = builder.show();
                // A dialog that cannot be cancelled leaves only the save and cancel buttons, so a
                // back press cannot leave the take undecided.
                dialog.setCancelable(false);
                DisplayMetrics displayMetrics = activity1.getResources().getDisplayMetrics();
                // The dialog is half the screen wide, e.g. 540 px on a 1080 px screen; getWindow
                // can return null, hence the check.
                int screenWidth = displayMetrics.widthPixels;
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(screenWidth / 2, -2);
                }
            }
            ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.setProgress(0);
            // Passing null removes every pending callback and message on uiHandler, so scheduled
            // UI updates from playback or recording stop.
            activity.uiHandler.removeCallbacksAndMessages(null);
            ((TextView) activity.bindingMidiController.recordingLabel).setVisibility(View.GONE);
            ((ImageButton) activity.bindingMidiController.recordButton).setVisibility(View.VISIBLE);
            ((ImageButton) activity.bindingMidiController.playButton).setVisibility(View.VISIBLE);
        } else if (MidiPlayerController.tracksLocked) {
            System.out.println(PathUtils.concat("start ", MidiPlayerController.pendingSeek, " / ", MidiPlayerController.barOffset));
            // Clears the keyboard view's song state before the flags below change.
            activity.keysView.resetSong(true);
            // The bottom panel is opened only when it is closed, because toggleBottomPanel would
            // otherwise close it.
            if (!activity.isBottomPanelOpen) {
                MainActivity.toggleBottomPanel(activity);
            }
            // Clearing initialized sends the next togglePlayback through its full load branch, and
            // clearing tracksLocked sends loop-marker clicks down their unlocked branches.
            MidiPlayerController.loading = false;
            MidiPlayerController.initialized = false;
            MidiPlayerController.tracksLocked = false;
            activity.keysView.invalidate();
            MidiPlayerController midiController2 = activity.getMidiPlayer();
            MidiPlayerController.notesOnly = true;
            MidiPlayerController.loading = false;
            SongPlayer processor = midiController2.getProcessor();
            // The worker thread is interrupted and marked not started before reset, so the
            // processor is idle when it is reset.
            processor.worker.interrupt();
            processor.started = false;
            midiController2.getProcessor().reset();
            ((ImageButton) activity.bindingMidiController.playButton).setImageResource(R.drawable.ic_play);
            // With a song path set, the file is loaded again so the next play starts from a
            // freshly read song; after a recording the path is empty and nothing is loaded.
            if (!"".equals(MidiPlayerController.midiPath)) {
                activity.getMidiPlayer().loadMidiFile();
            }
            ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.setProgress(0);
            activity.uiHandler.removeCallbacksAndMessages(null);
            ((TextView) activity.bindingMidiController.recordingLabel).setVisibility(View.GONE);
            ((ImageButton) activity.bindingMidiController.recordButton).setVisibility(View.VISIBLE);
            ((ImageButton) activity.bindingMidiController.playButton).setVisibility(View.VISIBLE);
            ((Button) activity.bindingSettings.bassesButton).setEnabled(true);
            // With a loop range set, the seek bar is moved to each stored bound and the matching
            // loop button is clicked, so the markers are placed again for the reloaded song.
            if (MidiPlayerController.rangeMode) {
                activity.resetPlayback(true);
                // muted is set when the end marker was pressed while a song was loaded, so endTick
                // holds a progress value that is converted to a tick and back to a seek-bar index.
                if (MidiPlayerController.muted) {
                    long startMillis = (long) AppUtils.computeTickForSeconds(MidiPlayerController.endTick, activity);
                    System.out.println(startMillis + " -> end, " + ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.getProgress());
                    ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.setProgress(activity.getMidiPlayer().findPositionIndex(startMillis));
                } else {
                    ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.setProgress(MidiPlayerController.barOffset + 1);
                }
                ((ImageButton) activity.bindingMidiControllerBottom.loopEndButton).performClick();
                // The start bound follows the same rule: paused means startProgress was stored
                // while locked, otherwise pendingSeek holds the raw progress.
                if (MidiPlayerController.paused) {
                    long startMillis2 = (long) AppUtils.computeTickForSeconds(MidiPlayerController.startProgress, activity);
                    ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.setProgress(activity.getMidiPlayer().findPositionIndex(startMillis2));
                    System.out.println(startMillis2 + " -> start, " + ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.getProgress());
                } else {
                    ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.setProgress(MidiPlayerController.pendingSeek);
                }
                ((ImageButton) activity.bindingMidiControllerBottom.loopStartButton).performClick();
                ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.setProgress(MidiPlayerController.pendingSeek);
            }
            System.out.println(PathUtils.concat("end ", MidiPlayerController.pendingSeek, " / ", MidiPlayerController.barOffset));
        }
    }

    // Starts a new recording, or stops the running one.
    private void toggleManualSeek(View view) {
        MainActivity activity = this.activity;
        // A new take starts only when none is running; any other click hands the stop over to
        // stopButton in the else branch.
        if (!activity.isRecording) {
            // Because isRecording was false, the negation always sets it to true, so the branch at
            // 387 always runs.
            activity.isRecording = !activity.isRecording;
            if (activity.isRecording) {
                // The bottom panel is closed during recording, and toggleProMode reopens it only
                // in its song-stop branch.
                if (activity.isBottomPanelOpen) {
                    MainActivity.toggleBottomPanel(activity);
                }
                ((ImageButton) activity.bindingMidiController.recordButton).setColorFilter(activity.getColor(R.color.recording_red));
                ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.setEnabled(false);
                ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.setProgress(0);
                activity.keysView.resetSong(false);
                activity.keysView.autoPlay = false;
                ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).modeButton.setText("Free");
                ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).modeButton.setEnabled(false);
                activity.keysView.invalidate();
                ((ImageButton) activity.bindingMidiController.playButton).setVisibility(View.GONE);
                ((TextView) activity.bindingMidiController.recordingLabel).setVisibility(View.VISIBLE);
                ((ImageButton) activity.bindingMidiController.recordButton).setVisibility(View.VISIBLE);
                ((ImageButton) activity.bindingMidiController.browseButton).setVisibility(View.GONE);
                // The three tracks are replaced with new ones below and channelLabels is emptied,
                // so nothing from a previous take or a loaded song is carried into the new one.
                MidiPlayerController.channelLabels.clear();
                // An empty path makes togglePlayback show its no-song message and stops
                // toggleProMode from reloading a file after the take.
                MidiPlayerController.midiPath = "";
                activity.getMidiPlayer();
                // Setting recording marks a take in progress; toggleProMode clears it when the
                // recording ends.
                MidiPlayerController.recording = true;
                // Wall-clock time at the start of the take, kept on the controller.
                MidiPlayerController.loadStartMillis = System.currentTimeMillis();
                MidiPlayerController.tempoTrack = new TrackData();
                MidiPlayerController.leftTrack = new TrackData();
                MidiPlayerController.rightTrack = new TrackData();
                // Each header event is timed at the new tempo track's current length, and the text
                // is set again through setText after construction.
                TextEventBase textEvent = new TextMetaEvent(MidiPlayerController.tempoTrack.trackLength(),
                        MidiPlayerController.tempoTrack.endDelta, 2, "Copyright created with Mezquite Chromatic");
                textEvent.setText("Copyright created with Mezquite Chromatic");
                TimeSignatureEvent timeSignature = new TimeSignatureEvent();
                // 4/4 time, with 24 MIDI clocks per metronome click and 8 thirty-second notes per
                // quarter note, as the MIDI time-signature meta event defines them.
                timeSignature.setTimeSignature(4, 4, 24, 8);
                // The program numbers are the InstrumentType ordinals, so the enum order decides
                // which instrument plays; valueOf throws if either name is missing from the enum.
                ProgramChangeEvent accordionProgram = new ProgramChangeEvent(MidiPlayerController.tempoTrack.trackLength(), 0,
                        InstrumentType.valueOf("ACCORDION").ordinal());
                ProgramChangeEvent bassProgram = new ProgramChangeEvent(MidiPlayerController.tempoTrack.trackLength(), 1,
                        InstrumentType.valueOf("ELECTRIC_BASS_FINGER").ordinal());
                // 500000 microseconds per quarter note is 120 bpm, since 60,000,000 / 500,000 =
                // 120; bpm and microsPerQuarter are set to match.
                TempoEvent tempo = new TempoEvent(500000, 0L, 0L);
                tempo.bpm = 120.0F;
                tempo.microsPerQuarter = (int) 500000.0F;
                // The track keeps its events in a TreeSet, so they are iterated in that set's
                // order and not in the order they are inserted here.
                MidiPlayerController.tempoTrack.insertEvent(timeSignature);
                MidiPlayerController.tempoTrack.insertEvent(tempo);
                MidiPlayerController.tempoTrack.insertEvent(accordionProgram);
                MidiPlayerController.tempoTrack.insertEvent(bassProgram);
                MidiPlayerController.tempoTrack.insertEvent(textEvent);
                // The time label is refreshed so it shows the start of the new take.
                activity.updateTimeLabel();
            }
        } else {
            ((ImageButton) activity.bindingMidiController.stopButton).performClick();
        }
    }

    /**
     * Shows the channel dialog kept by the activity; it is not built anew here.
     */
    private void openMidiChannelDialog(View view) {
        MainActivity activity = this.activity;
        activity.getDialogChannels().show();
    }

    /**
     * Builds the MIDI settings dialog, fills its switches and spinners from the static settings on
     * AppUtils and MidiController, and attaches their listeners.
     */
    private void openMidiAdvancedDialog(View view) {
        MainActivity activity = this.activity;
        AlertBuilder builder = new AlertBuilder(activity, R.style.AlertDialogStyle);
        builder.setLayout(R.layout.dialog_midi);
        AppDialog dialog = builder.show();
        dialog.setCancelable(true);
        // playingNote is the activity's modeButton, found in the activity and not in the dialog,
        // and is passed to the auto-mode listener.
        TextView playingNote = (TextView) activity.findViewById(R.id.modeButton);
        ViewGroup midiPropertiesLayout = (ViewGroup) dialog.findViewById(R.id.llButtons);
        SwitchCompat midiSwitch = (SwitchCompat) dialog.findViewById(R.id.switchMidi);
        Spinner delayOfChannels = (Spinner) dialog.findViewById(R.id.spinnerDelay);
        Spinner channelOne = (Spinner) dialog.findViewById(R.id.spinnerOutputChannel);
        Spinner channelTwo = (Spinner) dialog.findViewById(R.id.spinnerGuideChannel);
        Spinner channelThree = (Spinner) dialog.findViewById(R.id.spinnerInputChannel);
        SwitchCompat leftEnableSwitch = (SwitchCompat) dialog.findViewById(R.id.switchLeft);
        SwitchCompat rightEnableSwitch = (SwitchCompat) dialog.findViewById(R.id.switchRight);
        SwitchCompat autoEnableSwitch = (SwitchCompat) dialog.findViewById(R.id.switchAuto);
        ImageButton saveBtn = (ImageButton) dialog.findViewById(R.id.midiHelpButton);
        ImageButton loadBtn = (ImageButton) dialog.findViewById(R.id.midiInfoButton);
        // Channel choices 1 to 16, i.e. 16 entries, shared by the three channel spinners.
        ArrayList intList = new ArrayList<>();
        for (int i = 1; i < 17; i++) {
            intList.add(Integer.valueOf(i));
        }
        // Six delay choices in steps of 50: 0, 50, 100, 150, 200, 250.
        ArrayList delayList = new ArrayList<>();
        for (int i2 = 0; i2 < 6; i2++) {
            delayList.add(Integer.valueOf(i2 * 50));
        }
        // The controls in the layout are usable only while a MIDI device is connected; the switch
        // below stays enabled so it can change that.
        MainScreenHelper.setChildrenEnabled(midiPropertiesLayout, AppUtils.midiDeviceConnected);
        if (midiSwitch != null) {
            midiSwitch.setChecked(AppUtils.midiDeviceConnected);
        }
        if (midiSwitch != null) {
            midiSwitch.setEnabled(true);
        }
        if (midiSwitch != null) {
            midiSwitch.setOnCheckedChangeListener(new MidiSwitchListener(activity, midiSwitch, dialog, midiPropertiesLayout));
        }
        // One adapter serves the three channel spinners, so they always offer the same list; the
        // second adapter holds the delays.
        ArrayAdapter delayArrayListChannel = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, intList);
        ArrayAdapter rangeAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, delayList);
        if (delayOfChannels != null) {
            delayOfChannels.setAdapter(rangeAdapter);
        }
        if (channelOne != null) {
            channelOne.setAdapter(delayArrayListChannel);
        }
        if (channelTwo != null) {
            channelTwo.setAdapter(delayArrayListChannel);
        }
        if (channelThree != null) {
            channelThree.setAdapter(delayArrayListChannel);
        }
        // The right switch shows midiOutputEnabled with listener code 0, and the left switch shows
        // midiInputEnabled with code 1.
        if (rightEnableSwitch != null) {
            rightEnableSwitch.setChecked(AppUtils.midiOutputEnabled);
        }
        if (rightEnableSwitch != null) {
            rightEnableSwitch.setOnCheckedChangeListener(new ChannelToggleListener(0));
        }
        if (leftEnableSwitch != null) {
            leftEnableSwitch.setChecked(AppUtils.midiInputEnabled);
        }
        if (leftEnableSwitch != null) {
            leftEnableSwitch.setOnCheckedChangeListener(new ChannelToggleListener(1));
        }
        if (autoEnableSwitch != null) {
            autoEnableSwitch.setChecked(AppUtils.autoModeEnabled);
        }
        if (autoEnableSwitch != null) {
            // The auto-mode listener gets every control it may need to enable or disable when the
            // switch changes.
            AutoModeToggleListener autoModeToggleListener = new AutoModeToggleListener(midiPropertiesLayout, activity, playingNote, channelOne, delayArrayListChannel, channelThree, rightEnableSwitch, leftEnableSwitch, autoEnableSwitch, delayOfChannels, saveBtn, loadBtn);
            autoEnableSwitch.setOnCheckedChangeListener(autoModeToggleListener);
        }
        // In auto mode every control in the layout is disabled, and the auto switch is then
        // enabled again so that it can still be turned off.
        if (autoEnableSwitch.isChecked()) {
            MainScreenHelper.setChildrenEnabled(midiPropertiesLayout, false);
            autoEnableSwitch.setEnabled(true);
        }
        // Each spinner gets its own fresh flag and an index from 0 to 3 that tells the listener
        // which setting it changes.
        Ref.BooleanRef channelOneListener = new Ref.BooleanRef();
        if (channelOne != null) {
            // The stored channel is selected before the listener is attached; a value not in the 1
            // to 16 list has no position in the adapter.
            channelOne.setSelection(delayArrayListChannel.getPosition(Integer.valueOf(MidiController.trebleOutChannel)));
        }
        if (channelOne != null) {
            channelOne.setOnItemSelectedListener(new MidiChannelSelectedListener(channelOneListener, delayArrayListChannel, 0));
        }
        Ref.BooleanRef channelTwoListener = new Ref.BooleanRef();
        if (channelTwo != null) {
            channelTwo.setSelection(delayArrayListChannel.getPosition(Integer.valueOf(MidiController.bassOutChannel)));
        }
        if (channelTwo != null) {
            channelTwo.setOnItemSelectedListener(new MidiChannelSelectedListener(channelTwoListener, delayArrayListChannel, 1));
        }
        Ref.BooleanRef channelThreeListener = new Ref.BooleanRef();
        if (channelThree != null) {
            channelThree.setSelection(delayArrayListChannel.getPosition(Integer.valueOf(MidiController.inChannel)));
        }
        if (channelThree != null) {
            channelThree.setOnItemSelectedListener(new MidiChannelSelectedListener(channelThreeListener, delayArrayListChannel, 2));
        }
        Ref.BooleanRef delayListener = new Ref.BooleanRef();
        if (delayOfChannels != null) {
            // The stored echo delay is matched only if it is one of the six values, e.g. 100 is
            // found and 75 is not.
            delayOfChannels.setSelection(rangeAdapter.getPosition(Integer.valueOf(MidiController.echoDelayMillis)));
        }
        if (delayOfChannels != null) {
            delayOfChannels.setOnItemSelectedListener(new MidiChannelSelectedListener(delayListener, rangeAdapter, 3));
        }
        // In auto mode the delay spinner and both help buttons are enabled again after the blanket
        // disable at 514.
        if (autoEnableSwitch.isChecked()) {
            if (delayOfChannels != null) {
                delayOfChannels.setEnabled(true);
            }
            if (saveBtn != null) {
                saveBtn.setEnabled(true);
            }
            if (loadBtn != null) {
                loadBtn.setEnabled(true);
            }
        }
        // The two buttons open the help dialog (25) and the about dialog (26) through new listener
        // instances.
        saveBtn.setOnClickListener(new ButtonClickListener(activity, 25));
        loadBtn.setOnClickListener(new ButtonClickListener(activity, 26));
    }

    /**
     * Opens song selection, unless a recording is running; a song that is playing is stopped
     * first.
     */
    private void openSongSelector(View view) {
        MainActivity activity = this.activity;
        if (!MidiPlayerController.recording) {
            // Clearing loading before the stop click leaves playback marked as not running while
            // stopButton's handler runs.
            if (MidiPlayerController.loading) {
                MidiPlayerController.loading = false;
                ((ImageButton) activity.bindingMidiController.stopButton).performClick();
            }
            Intent selectSongIntent = new Intent(activity, SongSelectActivity.class);
            // Request code 2 marks this request; the result comes back to the activity.
            activity.startActivityForResult(selectSongIntent, 2);
            // MainActivityTask with code 6 runs on the main thread 100 ms after the selector has
            // been started.
            new Handler(Looper.getMainLooper()).postDelayed(new MainActivityTask(activity, 6), 100L);
        }
    }

    /**
     * Shows the tools row, its label and the controls panel and hides the options table, reversing
     * focusUp.
     */
    private void clearDownloadState(View view) {
        MainActivity activity = this.activity;
        ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).toolsRow.setVisibility(View.VISIBLE);
        ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).toolsLabel.setVisibility(View.VISIBLE);
        ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).controlsPanel.setVisibility(View.VISIBLE);
        ((TableLayout) ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).optionsTable).setVisibility(View.GONE);
    }

    private void openDrawer(View view) {
        MainActivity activity = this.activity;
        // The drawer opens only when no song is playing and no take is running.
        if (!MidiPlayerController.loading && !MidiPlayerController.recording) {
            DrawerLayout layout = (DrawerLayout) activity.binding.B;
            // If the layout has no drawer on that side, this throws IllegalArgumentException
            // rather than failing silently, so the layout must always include one.
            View drawerView = layout.findDrawerWithGravity(3);
            if (drawerView == null) {
                throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.gravityToString(3));
            }
            layout.openDrawer(drawerView);
        }
    }

    private void startLeftSeek(View view) {
        MainActivity activity = this.activity;
        // The new start marker goes to the centre x of the seek bar thumb's bounds.
        float rangeStart = ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.getThumb().getBounds().centerX();
        // A start that would sit right of the end marker shows a message and returns with no state
        // changed.
        if (rangeStart > ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).rangeEndMarker.getX()) {
            Toast.makeText(activity, activity.getString(R.string.loop_marker_order), 0).show();
            return;
        }
        // Placing the start marker turns on range mode and clears paused, which only the locked,
        // pressed branch sets again.
        MidiPlayerController.rangeMode = true;
        MidiPlayerController.paused = false;
        // With no song loaded, both branches do the same thing: they move the marker and keep the
        // raw progress in pendingSeek for togglePlayback to convert after loading.
        if (!MidiPlayerController.tracksLocked && !view.isPressed()) {
            ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).rangeStartMarker.setX(rangeStart);
            MidiPlayerController.pendingSeek = ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.getProgress();
        } else if (!MidiPlayerController.tracksLocked && view.isPressed()) {
            ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).rangeStartMarker.setX(rangeStart);
            MidiPlayerController.pendingSeek = ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.getProgress();
        } else {
            // With a song loaded, the progress is stored in startProgress instead, the field that
            // togglePlayback and toggleProMode read when paused is set.
            MidiPlayerController.startProgress = ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.getProgress();
            ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).rangeStartMarker.setX(rangeStart);
            // Only a click with the button in pressed state restarts playback; the performClick
            // calls in togglePlayback and toggleProMode just place the marker.
            if (view.isPressed()) {
                MidiPlayerController.paused = true;
                // startProgress is converted to a tick and playback restarts from it: the worker
                // is stopped and reset, key highlights are cleared, pending UI updates are
                // dropped, and startPlayback runs in mode 2.
                long millisForProgress = (long) AppUtils.computeTickForSeconds(MidiPlayerController.startProgress, activity);
                MidiPlayerController.startTime = millisForProgress;
                ((ImageButton) activity.bindingMidiController.playButton).setImageResource(R.drawable.ic_pause);
                SongPlayer processor = activity.getMidiPlayer().getProcessor();
                processor.worker.interrupt();
                processor.started = false;
                activity.getMidiPlayer().getProcessor().reset();
                // Setting every TRUE entry in the push lists to FALSE removes key highlights left
                // from the previous position.
                Collections.replaceAll(activity.keysView.getShowPushes(), Boolean.TRUE, Boolean.FALSE);
                Collections.replaceAll(activity.bassView.getShowPushes(), Boolean.TRUE, Boolean.FALSE);
                activity.uiHandler.removeCallbacksAndMessages(null);
                MidiPlayerController.startPlayback(activity.getMidiPlayer(), 2);
                activity.updateTimeLabel();
                MidiPlayerController.loading = true;
                activity.wasMidiPlayingOnPause = false;
                ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.setEnabled(true);
            }
        }
    }

    /**
     * Mirrors startLeftSeek for the loop end, but does nothing while the seek bar itself is
     * pressed.
     */
    private void startRightSeek(View view) {
        MainActivity activity = this.activity;
        float rangeEnd = ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.getThumb().getBounds().centerX();
        // An end that would sit left of the start marker shows the message and returns with no
        // state changed.
        if (rangeEnd < ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).rangeStartMarker.getX()) {
            Toast.makeText(activity, activity.getString(R.string.loop_marker_order), 0).show();
            return;
        }
        if (!((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.isPressed()) {
            MidiPlayerController.rangeMode = true;
            // Placing the end clears muted, which only the locked, pressed branch sets again.
            MidiPlayerController.muted = false;
            if (!MidiPlayerController.tracksLocked && !view.isPressed()) {
                ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).rangeEndMarker.setX(rangeEnd);
                // barOffset keeps progress minus one, e.g. progress 30 gives 29; togglePlayback
                // and toggleProMode add the one back.
                MidiPlayerController.barOffset = ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.getProgress() - 1;
            } else if (!MidiPlayerController.tracksLocked && view.isPressed()) {
                ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).rangeEndMarker.setX(rangeEnd);
                MidiPlayerController.barOffset = ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.getProgress() - 1;
            } else {
                // With a song loaded, endTick keeps progress plus one, e.g. 30 gives 31, and
                // toggleProMode converts it back when muted is set.
                MidiPlayerController.endTick = ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.getProgress() + 1;
                ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).rangeEndMarker.setX(rangeEnd);
                if (view.isPressed()) {
                    MidiPlayerController.muted = true;
                    // The end bound is converted to a tick and stored in ignoredTick, then
                    // playback restarts in mode 2 the same way as in startLeftSeek.
                    long millisForProgress = (long) AppUtils.computeTickForSeconds(MidiPlayerController.endTick, activity);
                    MidiPlayerController.ignoredTick = millisForProgress;
                    ((ImageButton) activity.bindingMidiController.playButton).setImageResource(R.drawable.ic_pause);
                    SongPlayer processor = activity.getMidiPlayer().getProcessor();
                    processor.worker.interrupt();
                    processor.started = false;
                    activity.getMidiPlayer().getProcessor().reset();
                    Collections.replaceAll(activity.keysView.getShowPushes(), Boolean.TRUE, Boolean.FALSE);
                    Collections.replaceAll(activity.bassView.getShowPushes(), Boolean.TRUE, Boolean.FALSE);
                    activity.uiHandler.removeCallbacksAndMessages(null);
                    MidiPlayerController.startPlayback(activity.getMidiPlayer(), 2);
                    activity.updateTimeLabel();
                    MidiPlayerController.loading = true;
                    activity.wasMidiPlayingOnPause = false;
                    ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.setEnabled(true);
                }
            }
        }
    }

    /**
     * Resets playback without range mode, clears both marker flags, and stops a loaded song
     * through stopButton.
     */
    private void resetPlayback(View view) {
        MainActivity activity = this.activity;
        activity.resetPlayback(false);
        MidiPlayerController.paused = false;
        MidiPlayerController.muted = false;
        if (MidiPlayerController.tracksLocked) {
            ((ImageButton) activity.bindingMidiController.stopButton).performClick();
        }
    }

    // Loads and plays the selected song on first use, then toggles between pause and resume.
    private void togglePlayback(View view) {
        MainActivity activity = this.activity;
        // A song path is needed before anything can play; toggleManualSeek clears it, so after a
        // recording this message appears until a song is chosen.
        if ("".equals(MidiPlayerController.midiPath)) {
            Toast.makeText(activity, activity.getString(R.string.no_song_selected), 0).show();
        } else if (!MidiPlayerController.initialized) {
            // First play of a song: the file is read, its length in time is worked out from its
            // tempo map, the seek bar is set up, loop bounds are applied and playback starts.
            String startMsg = PathUtils.concat("start ", MidiPlayerController.pendingSeek, " / ", MidiPlayerController.barOffset);
            System.out.println(startMsg);
            MidiPlayerController midiPlayer = activity.getMidiPlayer();
            File midiFileRef = new File(MidiPlayerController.midiPath);
            MidiFileWriter midiFile = new MidiFileWriter(midiFileRef);
            MidiPlayerController.startTime = 0L;
            midiFile.lengthInTicks();
            // ignoredTick starts at the song's full length in ticks, and startTime at 0.
            MidiPlayerController.ignoredTick = midiFile.lengthInTicks();
            ProgressBar seekBar = midiPlayer.seekBar;
            seekBar.setProgress(0);
            // zoomLevel takes the file's resolution and is used as the ticks-per-quarter value in
            // the time conversions below.
            midiPlayer.zoomLevel = midiFile.resolution;
            // Tick to bpm for every tempo event in every track; two events on the same tick keep
            // only the one found last.
            HashMap tempoMap = midiPlayer.sectionsByTrack;
            tempoMap.clear();
            boolean tempoChangeFound = false;
            for (TrackData track : (Iterable<TrackData>) midiFile.tracks) {
                TreeSet events = track.events;
                for (MidiEventBase event : (TreeSet<MidiEventBase>) events) {
                    if (event instanceof TempoEvent) {
                        TempoEvent tempoEvent = (TempoEvent) event;
                        tempoMap.put(tempoEvent.tick, tempoEvent.bpm);
                        tempoChangeFound = true;
                    }
                }
            }
            // 120 bpm holds until the first tempo event, and throughout a file with none.
            midiPlayer.tempoScale = 120.0f;
            if (!tempoChangeFound) {
                System.out.println((Object) "not bpm, change to 120");
            }
            long previousTick = 0;
            long elapsedMillis = 0;
            // Walking the tempo changes in tick order, each stretch from the previous change is
            // converted at the tempo that held during it, e.g. at 120 bpm microsPerQuarter is
            // 60,000,000 / 120 = 500,000.
            for (Map.Entry entry : (Set<Map.Entry>) MapsKt.toSortedMap(tempoMap).entrySet()) {
                long currentTick = ((Number) entry.getKey()).longValue();
                long tickDelta = currentTick - previousTick;
                int microsPerQuarter = (int) (60000000 / midiPlayer.tempoScale);
                elapsedMillis += TimeUtils.ticksToMillis(tickDelta, microsPerQuarter, midiPlayer.zoomLevel);
                // The new tempo takes effect only after its stretch has been added, so it applies
                // from this tick on.
                midiPlayer.tempoScale = ((Number) entry.getValue()).floatValue();
                System.out.println((Object) (entry.getKey() + " -> " + entry.getValue() + " -> millis = " + elapsedMillis + " -> min ->" + elapsedMillis / 60000.0F));
                previousTick = currentTick;
            }
            long totalTicks = midiFile.lengthInTicks();
            // The last stretch runs from the last tempo change to the end of the song at the final
            // tempo.
            long finalElapsed = TimeUtils.ticksToMillis(totalTicks - previousTick, (int) (60000000 / midiPlayer.tempoScale), midiPlayer.zoomLevel) + elapsedMillis;
            System.out.println((Object) (midiFile.lengthInTicks() + " -> " + midiPlayer.tempoScale + " -> t = " + finalElapsed));
            long totalTicks2 = midiFile.lengthInTicks();
            float scaledTempo = midiPlayer.tempoScale * midiPlayer.zoomLevel;
            float millisPerTick = 60000 / scaledTempo;
            // The seek bar counts whole seconds, truncated, e.g. 125,900 ms gives a maximum of
            // 125.
            seekBar.setMax((int) (finalElapsed / 1000L));
            MidiPlayerController.startProgress = 0;
            // By default the loop range covers the whole song, from 0 to the seek bar's maximum.
            MidiPlayerController.endTick = seekBar.getMax();
            System.out.println((Object) (totalTicks + " -> " + midiPlayer.tempoScale + " -> millis = " + finalElapsed + " -> min ->" + finalElapsed / 60000.0F));
            System.out.println((Object) ("bpm time " + ((int) finalElapsed) + " ticks " + (long) ((double) (totalTicks2 * millisPerTick) / millisPerTick) + " = " + midiFile.lengthInTicks()));
            // tracksLocked is set before the range is replayed, so the loop-button clicks below
            // take the locked branches of startLeftSeek and startRightSeek.
            MidiPlayerController.tracksLocked = true;
            if (MidiPlayerController.rangeMode) {
                activity.resetPlayback(true);
                // Unless the end was placed while locked, the end bound is computed from barOffset
                // plus one, turned into a tick by findTickAt and into seconds.
                if (!MidiPlayerController.muted) {
                    MidiPlayerController.endTick = AppUtils.computeDurationSeconds(activity.getMidiPlayer().findTickAt(MidiPlayerController.barOffset + 1, true), activity);
                }
                ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.setProgress(MidiPlayerController.endTick);
                ((ImageButton) activity.bindingMidiControllerBottom.loopEndButton).performClick();
                // Unless the start was placed while locked, its tick comes from pendingSeek plus
                // one and is stored both as startTime and, in seconds, as startProgress.
                if (!MidiPlayerController.paused) {
                    long millis = activity.getMidiPlayer().findTickAt(MidiPlayerController.pendingSeek + 1, false);
                    MidiPlayerController.startTime = millis;
                    MidiPlayerController.startProgress = AppUtils.computeDurationSeconds(millis, activity);
                }
                ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).songSeekBar.setProgress(MidiPlayerController.startProgress);
                ((ImageButton) activity.bindingMidiControllerBottom.loopStartButton).performClick();
            }
            // Playing a song turns auto-play off and locks the size button and the record button
            // until playback stops.
            activity.keysView.resetSong(false);
            activity.keysView.autoPlay = false;
            ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).modeButton.setText("Free");
            activity.keysView.invalidate();
            ((Button) activity.bindingSettings.bassesButton).setEnabled(false);
            ((ImageButton) activity.bindingMidiController.recordButton).setVisibility(View.GONE);
            ((TextView) activity.bindingMidiController.recordingLabel).setVisibility(View.VISIBLE);
            // Mode 3 starts the freshly loaded song; resume and seek use mode 2 instead.
            MidiPlayerController.startPlayback(activity.getMidiPlayer(), 3);
            ((ImageButton) activity.bindingMidiController.playButton).setImageResource(R.drawable.ic_pause);
            MidiPlayerController.loading = true;
            activity.wasMidiPlayingOnPause = false;
            activity.updateTimeLabel();

            // Each first play of a song logs one analytics event.
            FirebaseAnalytics firebaseAnalytics = activity.getFirebaseAnalytics();
            Bundle params = new Bundle();
            params.putString("midi_play", "play");
            firebaseAnalytics.logEvent("midi_play", params);
            System.out.println(PathUtils.concat("end ", MidiPlayerController.pendingSeek, " / ", MidiPlayerController.barOffset));
        } else if (!MidiPlayerController.loading) {
            activity.wasMidiPlayingOnPause = false;
            MidiPlayerController.loading = true;
            // ready selects a fresh start in mode 2 and is cleared so the next resume goes through
            // startWorker(), which plays on from where the worker stopped.
            if (MidiPlayerController.ready) {
                MidiPlayerController.startPlayback(activity.getMidiPlayer(), 2);
                activity.updateTimeLabel();
                MidiPlayerController.ready = false;
            } else {
                MidiPlayerController midiController = activity.getMidiPlayer();
                MidiPlayerController.loading = true;
                midiController.getProcessor().startWorker();
            }
            ((Button) activity.bindingSettings.bassesButton).setEnabled(false);
            ((ImageButton) activity.bindingMidiController.playButton).setImageResource(R.drawable.ic_pause);
        } else {
            // Pauses: the worker thread is interrupted and marked not started, and
            // wasMidiPlayingOnPause records that the song was playing.
            activity.wasMidiPlayingOnPause = true;
            MidiPlayerController.loading = false;
            ((ImageButton) activity.bindingMidiController.playButton).setEnabled(false);
            MidiPlayerController midiController2 = activity.getMidiPlayer();
            MidiPlayerController.loading = false;
            SongPlayer processor = midiController2.getProcessor();
            processor.worker.interrupt();
            processor.started = false;
            ((Button) activity.bindingSettings.bassesButton).setEnabled(true);
            ((ImageButton) activity.bindingMidiController.playButton).setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Opens a store page whose id is taken from selectedSongName, limited to the store app's
     * package, and logs the same value as an analytics event before the activity starts.
     */
    private void shareApp(View view) {
        Intent shareIntent = new Intent("android.intent.action.VIEW");
        MainActivity activity = this.activity;
        shareIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.selectedSongName));
        shareIntent.setPackage("com.android.vending");
        FirebaseAnalytics firebaseAnalytics = activity.getFirebaseAnalytics();
        String str = activity.selectedSongName;
        Bundle params = new Bundle();
        params.putString("Other App", str);
        firebaseAnalytics.logEvent("other_app", params);
        activity.startActivity(shareIntent);
    }

    /**
     * Shows the MIDI help text in a dialog built on the window's context with the dialog style;
     * its OK button uses dismiss listener code 5.
     */
    private void showHelpDialog(View view) {
        MainActivity activity = this.activity;
        AlertBuilder builder = new AlertBuilder(activity.getWindow().getContext(), R.style.AlertDialogStyle);
        String string = activity.getString(R.string.midi_help_message);
        builder.params.message = string;
        builder.setPositiveButton("OK", new DialogDismissListener(5));
        builder.show();
    }

    /**
     * Same as the help dialog but with the info text, and its OK button uses dismiss listener code
     * 7.
     */
    private void showAboutDialog(View view) {
        MainActivity activity = this.activity;
        AlertBuilder builder = new AlertBuilder(activity.getWindow().getContext(), R.style.AlertDialogStyle);
        String string = activity.getString(R.string.midi_info_message);
        builder.params.message = string;
        builder.setPositiveButton("OK", new DialogDismissListener(7));
        builder.show();
    }

    /**
     * Sends the app to the background by starting the home screen, then dismisses the exit dialog;
     * any unmatched action code also ends here.
     */
    private void exitApp(View view) {
        MainActivity activity = this.activity;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        activity.startActivity(intent);
        activity.exitDialog.dismiss();
    }

    private void toggleCardVisibility(View view) {
        MainActivity activity = this.activity;
        // The UI is refreshed before the card's visibility is read.
        activity.refreshUi();
        // Only VISIBLE counts as shown, so an INVISIBLE card becomes VISIBLE.
        if (((CardView) ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).infoCard).getVisibility() == View.VISIBLE) {
            ((CardView) ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).infoCard).setVisibility(View.GONE);
        } else {
            ((CardView) ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).infoCard).setVisibility(View.VISIBLE);
        }
    }

    private void showAlert(View view) {
        MainActivity activity = this.activity;
        activity.alert.show();
    }

    /**
     * Hides the info card and clears registerRowsHidden before clicking slideToggleButton, so that
     * button's handler always starts from a cleared flag.
     */
    private void dismissCard(View view) {
        MainActivity activity = this.activity;
        activity.refreshUi();
        ((CardView) ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).infoCard).setVisibility(View.GONE);
        activity.registerRowsHidden = false;
        ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).slideToggleButton.performClick();
    }

    private void toggleSlidePanels(View view) {
        MainActivity activity = this.activity;
        // Sliding is blocked while a song plays, while a take runs, while a download runs, and
        // while the bass view is moving.
        if (MidiPlayerController.loading || MidiPlayerController.recording) {
            return;
        }
        if (activity.isModuleDownloading) {
            Toast.makeText(activity, "Please wait until download is finished", 0).show();
            return;
        }
        if (activity.bassView.translating) {
            return;
        }
        // An open top panel is closed with a deferred task, and the bottom panel is toggled with
        // it, before the rows move.
        if (activity.isTopPanelOpen) {
            activity.toggleTopPanel(new DeferredTask(0));
            MainActivity.toggleBottomPanel(activity);
        }
        // The flag is flipped before the animation, so a second click undoes the first even if the
        // animation is still running.
        boolean registerRowsHidden = !activity.registerRowsHidden;
        activity.registerRowsHidden = registerRowsHidden;
        // To hide, each row moves by its own height, the second down and the first up;
        // translationY(0) brings both back.
        if (registerRowsHidden) {
            ((HorizontalScrollView) ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).secondRegisterRow.root).animate().translationY(((HorizontalScrollView) ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).secondRegisterRow.root).getHeight());
            ((HorizontalScrollView) ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).firstRegisterRow.root).animate().translationY(-(float) ((HorizontalScrollView) ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).firstRegisterRow.root).getHeight());
        } else {
            ((HorizontalScrollView) ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).secondRegisterRow.root).animate().translationY(0);
            ((HorizontalScrollView) ((MainLayoutBinding) ((BindingWrapper) activity.binding.C).content).firstRegisterRow.root).animate().translationY(0);
        }

    }
    //endregion
}
