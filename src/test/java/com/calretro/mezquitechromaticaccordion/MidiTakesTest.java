/*
 * Robolectric tests of recording and song playback on the main screen. Songs are written to
 * temporary files with the file model and opened as another app would open them, through
 * SplashActivity's VIEW intent. SongPlayer then plays them on its worker thread, while await idles
 * the main looper until button lights, the seek bar or the labels reach the expected state. Takes
 * are recorded by pressing treble buttons between the record and stop buttons, with real sleeps,
 * because notes are timed by the clock. MidiPlayerController keeps its state in static fields, so
 * @After interrupts the worker and resets them; any static field a new test changes must be reset
 * there too.
 */
package com.calretro.mezquitechromaticaccordion;

import static com.calretro.mezquitechromaticaccordion.Keyboards.finishLoading;
import static com.calretro.mezquitechromaticaccordion.Keyboards.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.activities.SplashActivity;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.events.NoteOffEvent;
import app.events.NoteOnEvent;
import app.events.NoteReleaseEvent;
import app.midi.MidiFileWriter;
import app.midi.TrackData;
import app.midi.event.MidiEventBase;
import app.midi.event.ProgramChangeEvent;
import app.midi.meta.TempoEvent;
import app.player.MidiPlayerController;
import app.player.SongPlayer;
import app.ui.ViewRefreshTask;

/** The MIDI takes, run from the main screen: record, save, load, play, seek, loop, channels, guide. */
@RunWith(RobolectricTestRunner.class)
public class MidiTakesTest {
    /** MIDI note numbers of the treble buttons named C4, E4, G4 and C5 (the app counts C0 as 0). */
    private static final int C4 = 48;
    /**
     * Consistent with 12 notes an octave from C0 = 0: C4 = 4 × 12 = 48.
     */
    private static final int E4 = 52;
    private static final int G4 = 55;
    private static final int C5 = 60;

    private MainActivity main;

    @After
    public void stopAndForgetTheSong() {
        SongPlayer player = main == null ? null : main.getMidiPlayer().processor;
        if (player != null && player.worker != null) {
            // Stops the worker so it does not keep playing into the next test's state.
            player.worker.interrupt();
        }
        // The player's state is static, as in the app: each test starts from a fresh process's.
        MidiPlayerController.loading = false;
        MidiPlayerController.initialized = false;
        MidiPlayerController.tracksLocked = false;
        MidiPlayerController.rangeMode = false;
        MidiPlayerController.paused = false;
        MidiPlayerController.muted = false;
        MidiPlayerController.ready = false;
        MidiPlayerController.recording = false;
        MidiPlayerController.pendingSeek = 0;
        // An empty path means no song is loaded; the tests check for it after failed saves and
        // loads.
        MidiPlayerController.midiPath = "";
        MainActivity.pendingMidiUri = null;
    }

    /**
     * A format-1 song at 480 ticks per quarter and 120 bpm (960 ticks a second): a header track
     * with the tempo and the accordion program on channel 0, then one note track. Each note is
     * {channel, note, start tick, end tick}.
     */
    private static File song(int[]... notes) throws Exception {
        return song(new TempoEvent(500000, 0L, 0L), notes);
    }

    /** The same with this tempo event in the place of 120 bpm at tick 0. */
    private static File song(TempoEvent tempo, int[]... notes) throws Exception {
        MidiFileWriter song = new MidiFileWriter();
        TrackData header = new TrackData();
        header.insertEvent(tempo);
        header.insertEvent(new ProgramChangeEvent(0L, 0, 21));
        TrackData track = new TrackData();
        for (int[] note : notes) {
            // Type 9 is note-on at velocity 100, and the matching type-8 release at the end tick
            // has velocity 0.
            track.insertEvent(new NoteOnEvent(note[2], 9, note[0], note[1], 100));
            track.insertEvent(new NoteReleaseEvent(note[3], 8, note[0], note[1], 0));
        }
        song.tracks.add(header);
        song.tracks.add(track);
        File file = File.createTempFile("song", ".mid");
        song.write(file);
        return file;
    }

    /** C4, E4, G4 and C5 on channel 0, one a second, each held half a second. */
    private static File fourNotes() throws Exception {
        return fourNotes(new TempoEvent(500000, 0L, 0L));
    }

    /** The same notes, at ticks 0, 960, 1920 and 2880, with this tempo event. */
    private static File fourNotes(TempoEvent tempo) throws Exception {
        // At 960 ticks a second, each note starts at n × 960 and lasts 480 ticks, half a second.
        return song(tempo, new int[]{0, C4, 0, 480}, new int[]{0, E4, 960, 1440}, new int[]{0, G4, 1920, 2400},
                new int[]{0, C5, 2880, 3360});
    }

    /** The main screen as the splash starts it for a .mid opened from another app, once loaded. */
    private MainActivity open(File file) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        // Two seconds of looper time let the splash's delayed start fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The tests run the keyboards' refresh task themselves.
        main.refreshTimer.cancel();
        // The loading bar goes away once the song has loaded; the assert makes a load that never
        // finishes fail here.
        assertTrue(await(() -> main.binding.C.content.loadingBar.getVisibility() == View.GONE));
        return main;
    }

    /** Runs the main looper a little at a time, up to 5 s, until the condition holds. */
    private static boolean await(BooleanSupplier condition) {
        // 250 tries × 20 ms is 5 s. The real sleep lets the player's worker thread run on the wall
        // clock, while idleFor moves the looper's clock forward by the same step.
        for (int i = 0; i < 250; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return condition.getAsBoolean();
    }

    /** Whether the treble button named like this MIDI note is lit. */
    private boolean lit(int note) {
        // If no treble button has this note's name, indexOf gives -1 and get throws.
        return main.keysView.getShowPushes().get(main.keysView.getArrayNotes().indexOf(name(note)));
    }

    private static String name(int note) {
        // NOTE_NAMES_OCTAVES is indexed by MIDI note number; recordATake's test looks names up in
        // it the other way.
        return MidiPlayerController.NOTE_NAMES_OCTAVES.get(note);
    }

    private void press(int note) {
        int button = main.keysView.getArrayNotes().indexOf(name(note));
        touch(main.keysView, MotionEvent.ACTION_DOWN, button);
        touch(main.keysView, MotionEvent.ACTION_UP, button);
        // Guided play reacts to the press only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<NoteOffEvent> notes(TrackData track) {
        List<NoteOffEvent> notes = new ArrayList<>();
        for (MidiEventBase event : track.events) {
            if (event instanceof NoteOnEvent || event instanceof NoteReleaseEvent) {
                // Both event types are read through NoteOffEvent, which carries tick and data1.
                notes.add((NoteOffEvent) event);
            }
        }
        return notes;
    }

    /**
     * On a new main screen, records treble button 3 pressed after wait ms and held for hold ms,
     * then stops: the save dialog that shows.
     */
    private AlertDialog recordATake(long wait, long hold) throws InterruptedException {
        // A plain start, with no song loaded, so the take is the only content.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.refreshTimer.cancel();
        finishLoading(main.keysView);
        ViewRefreshTask refresh = new ViewRefreshTask(main);
        // Recording starts the take's clock; the sleep puts the press about wait ms after it.
        main.bindingMidiController.recordButton.performClick();
        Thread.sleep(wait);
        touch(main.keysView, MotionEvent.ACTION_DOWN, 3);
        refresh.run();
        Thread.sleep(hold);
        touch(main.keysView, MotionEvent.ACTION_UP, 3);
        refresh.run();
        main.bindingMidiController.stopButton.performClick();
        // Stopping a take that has notes shows the save dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aRecordedTakeIsSavedUnderItsNameAndReadBackHoldsTheNotesPlayedAtTheirTimes() throws Exception {
        AlertDialog dialog = recordATake(300, 200);
        // The name field is the first child of the dialog's custom view.
        EditText name = (EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        // The default name is the current date and time, formatted as yyyy-MM-dd HH:mm:ss.
        assertTrue(name.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Readable: dark text on the light dialog.
        TypedValue background = new TypedValue();
        dialog.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        assertTrue(Color.luminance(background.data) > 0.5f && Color.luminance(name.getCurrentTextColor()) < 0.5f);
        name.setText("take");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Takes are saved as midi/<name>.mid under the external files directory, and the saved
        // take is then loaded as the current song.
        File saved = new File(main.getExternalFilesDir(null), "midi/take.mid");
        assertEquals(saved.getPath(), MidiPlayerController.midiPath);
        assertTrue(ShadowToast.showedToast(main.getString(R.string.recording_saved)));
        assertEquals(List.of("Ch. 0 - 1 notes - ACCORDION"), MidiPlayerController.channelLabels);
        MidiFileWriter take = new MidiFileWriter(saved);
        assertEquals(3, take.tracks.size());
        // Track 1 holds the recorded notes.
        List<NoteOffEvent> played = notes(take.tracks.get(1));
        assertEquals(2, played.size());
        int note = MidiPlayerController.NOTE_NAMES_OCTAVES.indexOf(main.keysView.noteNames.get(3));
        assertTrue(played.get(0) instanceof NoteOnEvent && played.get(1) instanceof NoteReleaseEvent);
        assertEquals(note, played.get(0).data1);
        assertEquals(note, played.get(1).data1);
        // Milliseconds from the start of the take, as ticks.
        long start = played.get(0).tick;
        long held = played.get(1).tick - start;
        // A press after a 300 ms sleep lands at tick 300 or later; the 250 ms ceilings allow for
        // scheduling delay.
        assertTrue("pressed at " + start, start >= 300 && start < 550);
        assertTrue("held " + held, held >= 200 && held < 450);
    }

    @Test
    public void aTakeThatCannotBeWrittenIsNeitherShownAsSavedNorLoaded() throws Exception {
        AlertDialog dialog = recordATake(50, 0);
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText("no such folder/take");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", MidiPlayerController.midiPath);
        assertFalse(ShadowToast.showedToast(main.getString(R.string.recording_saved)));
    }

    @Test
    public void anEmptyTakeIsDroppedAndACancelledOneDiscarded() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.refreshTimer.cancel();
        finishLoading(main.keysView);
        main.bindingMidiController.recordButton.performClick();
        // A second click on record stops a take that has no notes: no dialog is shown and the take
        // is dropped.
        main.bindingMidiController.recordButton.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(MidiPlayerController.tempoTrack.events.isEmpty());

        ViewRefreshTask refresh = new ViewRefreshTask(main);
        main.bindingMidiController.recordButton.performClick();
        // A note pressed in the take's first millisecond starts at 0, which reads as "not
        // recording" (ButtonsView.playPressedNotes).
        Thread.sleep(5);
        touch(main.keysView, MotionEvent.ACTION_DOWN, 3);
        refresh.run();
        touch(main.keysView, MotionEvent.ACTION_UP, 3);
        refresh.run();
        main.bindingMidiController.stopButton.performClick();
        // The negative button discards the take.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MidiPlayerController.leftTrack.events.isEmpty());
        // Discarding never creates the midi folder.
        assertFalse(new File(main.getExternalFilesDir(null), "midi").exists());
        assertEquals("", MidiPlayerController.midiPath);
    }

    @Test
    public void aSongPlaysLightingItsButtonsWithTheTimeAndPausesResumesAndStops() throws Exception {
        open(fourNotes());
        SeekBar bar = main.binding.C.content.songSeekBar;
        TextView time = main.bindingMidiController.timeLabel;
        main.bindingMidiController.playButton.performClick();
        // C4 lights at 0 s and E4 at 1 s; C4 is dark again by then because it is held for only
        // half a second.
        assertTrue(await(() -> lit(C4)));
        assertTrue(await(() -> lit(E4)));
        assertFalse(lit(C4));
        // During play the bar counts whole seconds, and the label shows the same time as mm:ss.
        assertTrue(await(() -> bar.getProgress() == 1 && "00:01".equals(time.getText().toString())));

        // A second click on play pauses.
        main.bindingMidiController.playButton.performClick();
        // The play button comes back once the player has stopped.
        assertTrue(await(() -> main.bindingMidiController.playButton.isEnabled()));
        double pausedAt = main.getMidiPlayer().getProcessor().position;
        Thread.sleep(200);
        // While paused, the player's position does not move over 200 ms.
        assertEquals(pausedAt, main.getMidiPlayer().getProcessor().position, 0.0);

        // A third click resumes from the paused position, and G4 at 2 s lights.
        main.bindingMidiController.playButton.performClick();
        assertTrue(await(() -> lit(G4)));

        main.bindingMidiController.stopButton.performClick();
        assertFalse(MidiPlayerController.loading);
        // Stop puts the bar back at 0.
        assertEquals(0, bar.getProgress());
        assertTrue(main.keysView.songPlaying);
    }

    @Test
    public void aBassChordOnTheSongsFirstTickLightsItsButton() throws Exception {
        // A three-note chord on channel 1 starts at tick 0 alongside a treble note on channel 0.
        open(song(new int[]{0, C5, 0, 480}, new int[]{1, C4, 0, 960}, new int[]{1, E4, 0, 960}, new int[]{1, G4, 0, 960}));
        main.bindingMidiController.playButton.performClick();
        assertTrue(await(() -> main.bassView.getShowPushes().contains(true)));
    }

    @Test
    public void draggingTheSeekBarShowsTheTimeAndPlaysOnFromThere() throws Exception {
        open(fourNotes());
        main.bindingMidiController.playButton.performClick();
        assertTrue(await(() -> lit(C4)));

        SeekBar bar = main.binding.C.content.songSeekBar;
        // The touch lands two thirds of the way along the bar's track, which maps to progress 2,
        // that is 2 s.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 2f / 3f;
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The press alone moves the bar and the label; the release resumes play from there.
        assertEquals(2, bar.getProgress());
        assertEquals("00:02", main.bindingMidiController.timeLabel.getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));

        assertTrue(await(() -> lit(G4)));
        // From 2 s on, only G4 (tick 1920) lights; the earlier notes stay dark.
        assertFalse(lit(C4) || lit(E4));
    }

    @Test
    public void aLoopRepeatsItsRangeUntilItIsCleared() throws Exception {
        open(fourNotes());
        SeekBar bar = main.binding.C.content.songSeekBar;
        // Before playing, the bar steps through the song's notes: the loop runs from E4 to G4.
        bar.setProgress(1);
        main.bindingMidiControllerBottom.loopStartButton.performClick();
        // An end marker before the start marker is refused with a toast.
        bar.setProgress(0);
        main.bindingMidiControllerBottom.loopEndButton.performClick();
        assertEquals(main.getString(R.string.loop_marker_order), ShadowToast.getTextOfLatestToast());
        bar.setProgress(2);
        main.bindingMidiControllerBottom.loopEndButton.performClick();

        main.bindingMidiController.playButton.performClick();
        for (int pass = 0; pass < 3; pass++) {
            // Taken fresh each pass, because each restart of the loop replaces the processor.
            SongPlayer player = main.getMidiPlayer().getProcessor();
            assertTrue(await(() -> lit(E4)));
            // At the loop's end the player starts again from its start.
            assertTrue(await(() -> main.getMidiPlayer().getProcessor() != player));
            // Notes outside the loop stay dark throughout.
            assertFalse(lit(C4) || lit(G4) || lit(C5));
        }

        main.bindingMidiControllerBottom.loopClearButton.performClick();
        assertFalse(MidiPlayerController.rangeMode);
        assertFalse(MidiPlayerController.loading);
        // Clearing the loop ends range mode and leaves barOffset equal to the bar's max.
        assertEquals(bar.getMax(), MidiPlayerController.barOffset);
    }

    @Test
    public void aSongWhoseTempoChangesAfterItsStartIsTimedAt120BpmUntilThen() throws Exception {
        // 120 bpm up to tick 960 (1 s), then 60 bpm: E4 starts at 1 s, G4 ends at 4 s, the song at 6 s.
        open(fourNotes(new TempoEvent(1000000, 960L, 960L)));
        SeekBar bar = main.binding.C.content.songSeekBar;
        bar.setProgress(1);
        main.bindingMidiControllerBottom.loopStartButton.performClick();
        bar.setProgress(3);
        main.bindingMidiControllerBottom.loopEndButton.performClick();

        main.bindingMidiController.playButton.performClick();
        // C5 ends at tick 3360: the first 960 ticks take 1 s at 120 bpm, and the remaining 2400
        // take 2400 / 480 = 5 s at 60 bpm, so 6 s in all.
        assertEquals(6, bar.getMax());
        // The loop runs from E4, at 1 s and tick 960, to G4's end at 4 s, kept one above.
        assertEquals(1, MidiPlayerController.startProgress);
        assertEquals(5, MidiPlayerController.endTick);
        // The player starts from E4's tick, 960.
        assertEquals(960.0, main.getMidiPlayer().startTick, 0.0);
        assertTrue(await(() -> lit(G4)));
    }

    @Test
    public void theChannelsChosenInTheDialogAreTheOnesThatLightAndGuide() throws Exception {
        open(song(new int[]{0, C4, 0, 960}, new int[]{2, E4, 0, 960}));
        // After rewind, the channels dialog is showing.
        main.bindingMidiController.rewindButton.performClick();
        Dialog dialog = main.getDialogChannels();
        assertTrue(dialog.isShowing());
        ViewGroup rows = dialog.findViewById(R.id.channelsContainer);
        assertEquals("Ch. 0 - 1 notes - ACCORDION", ((TextView) rows.getChildAt(0).findViewById(R.id.channelLabel)).getText().toString());
        CheckBox first = rows.getChildAt(0).findViewById(R.id.CheckBoxTrack);
        CheckBox second = rows.getChildAt(1).findViewById(R.id.CheckBoxTrack);
        // Only channel 0 is chosen at first.
        assertTrue(first.isChecked());
        assertFalse(second.isChecked());
        first.setChecked(false);
        second.setChecked(true);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // After the dialog closes, the guide's first step is E4, from channel 2.
        assertEquals(name(E4), main.keysView.songPlayingNotes.get(0).get(0).note);

        main.bindingMidiController.playButton.performClick();
        assertTrue(await(() -> lit(E4)));
        assertFalse(lit(C4));
    }

    @Test
    public void guidedPlayWaitsForTheRightButtonAndAutoPlayPlaysAStepATouch() throws Exception {
        open(fourNotes());
        SeekBar steps = main.binding.C.content.songSeekBar;
        press(E4);
        // Guided play does not advance on a wrong button.
        assertEquals(0, steps.getProgress());
        press(C4);
        // Pressing the right button, C4, moves the guide to step 1.
        assertEquals(1, steps.getProgress());

        // In auto mode any touch plays the step and the release moves on; after the last, the
        // guide starts again and the song counts as played.
        main.binding.C.content.modeButton.performClick();
        assertEquals("Auto", main.binding.C.content.modeButton.getText().toString());
        // Button 0 is not E4's button, but in auto mode any touch plays the step.
        touch(main.keysView, MotionEvent.ACTION_DOWN, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lit(E4));
        touch(main.keysView, MotionEvent.ACTION_UP, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The release moves the guide on to step 2.
        assertEquals(2, steps.getProgress());
        press(C4);
        press(C4);
        // C4 plays the last two steps, G4 and C5, and the guide goes back to step 0.
        assertEquals(0, steps.getProgress());
        // Finishing the song logs a "played" analytics event with played=Midi.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.equals("played played=Midi")));
    }

    @Test
    public void aMidiOpenedFromAnotherAppIsLoadedReadyToPlay() throws Exception {
        open(fourNotes());
        // A song opened from another app is copied to opened.mid in the cache directory and loaded
        // from there.
        assertEquals(new File(main.getCacheDir(), "opened.mid").getPath(), MidiPlayerController.midiPath);
        assertEquals(main.getString(R.string.song_loaded), ShadowToast.getTextOfLatestToast());
        assertTrue(main.bindingMidiController.playButton.isEnabled());
        // One guide step for each of the four notes.
        assertEquals(4, main.keysView.songPlayingNotes.size());
    }

    @Test
    public void aSongWithNoNoteOnTheButtonsToastsAndIsCleared() throws Exception {
        // Note 0 has no treble button, so the song has no playable channel.
        open(song(new int[]{0, 0, 0, 480}));
        assertEquals(main.getString(R.string.no_playable_channel), ShadowToast.getTextOfLatestToast());
        // The song is cleared rather than kept half-loaded, so play then reports that no song is
        // selected.
        assertEquals("", MidiPlayerController.midiPath);
        main.bindingMidiController.playButton.performClick();
        assertEquals(main.getString(R.string.no_song_selected), ShadowToast.getTextOfLatestToast());
    }
}
