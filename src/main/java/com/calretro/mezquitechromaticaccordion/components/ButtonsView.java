/*
 * Draws a scalable grid of accordion buttons, turns touches into pressed buttons and plays one
 * looping SoundPool stream per pressed button. setupButtons builds the button positions and the
 * per-button lists, all indexed by button number and of equal length. loadSounds,
 * selectNotesByName and selectBassNotes map each button to a sound ID in bassNoteIndices.
 * onTouchEvent keeps pointerMap current and checkTouchHits turns it into pushes and showPushes;
 * playPressedNotes starts streams and hands released ones to fadeNotes, which lowers their volume
 * until it stops them. In guided songs, initSong loads the steps, several handlers advance
 * songPosition and onDraw marks the buttons of the current step.
 */
package com.calretro.mezquitechromaticaccordion.components;

import app.compat.AppUtils;

import S3.b_2;

import app.ui.MainActivityTask;
import app.ui.SeekBarListener;

import keyboard.DelayedRunnable;
import keyboard.GestureListener;
import keyboard.NotePosition;
import keyboard.PointerRunnable;
import keyboard.PointerState;
import keyboard.ScaleListener;
import keyboard.SoundLoadListener;

import app.player.MidiController;
import app.player.MidiPlayerController;

import app.chords.ChordTable;
import app.chords.NoteEntry;
import app.chords.SoundAsset;

import app.settings.NoteFingering;

import app.midi.TrackData;

import app.events.NoteOnEvent;
import app.events.NoteReleaseEvent;

import sorting.EntryComparator;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.SeekBar;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;

public final class ButtonsView extends View {
    /**
     * Paint for every button bitmap and label; setupButtons sets its text size to a quarter of
     * buttonSize, and onDraw changes its colour per label.
     */
    public final Paint labelPaint = new Paint();
    /**
     * Same text settings as labelPaint but with alpha 99, so the song hint bitmap drawn with it is
     * translucent.
     */
    public final Paint pullPaint = new Paint();
    /**
     * One list of fingerings per song step, indexed by songPosition; onDraw and checkSongProgress
     * read only the current step.
     */
    public ArrayList<ArrayList<NoteFingering>> songPlayingNotes = new ArrayList<>();
    /**
     * One entry per sound in the last loadSounds call; loadSounds sets position to -1, and the
     * value is later passed to SoundPool.unload and copied into bassNoteIndices as a sound ID.
     */
    public final ArrayList<NoteEntry> allSongs = new ArrayList<>();
    /**
     * Unshifted copy of notePositions, used by resetPositions to undo inclination and separation.
     */
    public final ArrayList<NotePosition> originalPositions = new ArrayList<>();
    /**
     * Top-left corner of each button in unscaled canvas units; inclination and separation move
     * these points, while scale and offsets apply only when drawing and hit-testing.
     */
    public final ArrayList<NotePosition> notePositions = new ArrayList<>();
    /**
     * Buttons under a finger after the last hit test; playPressedNotes starts sound from this
     * list.
     */
    public final ArrayList<Boolean> pushes = new ArrayList<>();
    /**
     * True marks a released button whose stream fadeNotes should fade out; while true,
     * playPressedNotes will not restart that button.
     */
    public final HashMap<Integer, Boolean> notePressed = new HashMap<>();
    /**
     * Stream volume per button, reset to 0.9 and lowered 0.25 per fadeNotes call while the button
     * fades.
     */
    public final HashMap<Integer, Float> noteVolume = new HashMap<>();
    /**
     * Button index to the SoundPool stream ID returned by play; an entry is removed when fadeNotes
     * stops the stream.
     */
    public final HashMap<Integer, Integer> songPlayingMap = new HashMap<>();
    /**
     * Pointer ID to its current touch point; ACTION_MOVE updates the point in place and the
     * release handlers remove the entry.
     */
    public final HashMap<Integer, PointerState> pointerMap = new HashMap<>();
    /**
     * Buttons drawn as pressed: the touched ones plus any that linkNeighbourNotes links to them.
     */
    public final ArrayList<Boolean> showPushes = new ArrayList<>();
    /**
     * True while a button's stream has been started and not yet released.
     */
    public final ArrayList<Boolean> playingFlags = new ArrayList<>();
    /**
     * False draws the loading overlay on a button; loadSounds appends one false per sound path,
     * and setupButtons rebuilds the list only when finishLoad is set.
     */
    public final ArrayList<Boolean> loadedFlags = new ArrayList<>();
    /**
     * Per-pass marks in playPressedNotes: cleared at the start, set for each button still pushed,
     * and used to spot buttons that were released.
     */
    public final ArrayList<Boolean> pushedFlags = new ArrayList<>();
    public final SharedPreferences preferences;
    /**
     * Recording start of each note in milliseconds after loadStartMillis; 0 means the note has no
     * open recording.
     */
    public final HashMap<Integer, Long> noteStartTimes;
    /**
     * Wall-clock time at which each recorded note was pressed, used to work out its duration on
     * release.
     */
    public final HashMap<Integer, Long> notePressTimes;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    public SeekBar seekBar;
    public SoundPool soundPool;
    public Bitmap bitmapBtnPush;
    public Bitmap bitmapBtnBlack;
    public Bitmap bitmapBtnMark;
    public Bitmap bitmapBtnMarkPush;
    public Bitmap bitmapBtn;
    public Bitmap bitmapBtnLoad;
    public Bitmap bitmapBtnPull;
    public ArrayList<String> noteNames = new ArrayList<>();
    public final ArrayList<String> noteLabels = new ArrayList<>();
    /**
     * Sound ID for each button, in button order; playPressedNotes plays nothing unless this list
     * is exactly as long as pushes.
     */
    public final ArrayList<Integer> bassNoteIndices = new ArrayList<>();
    public ArrayList<SoundAsset> songList = new ArrayList<>();
    public MidiController midiIn;
    public MainActivity activity;
    public FirebaseAnalytics analytics;
    public String songName;
    /**
     * Side of a square button in pixels, keyboardWidth divided by the column count given to
     * setupButtons.
     */
    public float buttonSize;
    public float keyboardWidth;
    public float offsetX;
    public float offsetY;
    public float scale = 1.0f;
    public int noteCount;
    /**
     * Longest row length; index / maxNoteCount gives a button's row and index % maxNoteCount its
     * column when every row is full length.
     */
    public int maxNoteCount = 20;
    /**
     * Touches with y at or beyond this value are never hits in checkTouchHits.
     */
    public int touchLimitY;
    /**
     * SoundPool priority for the next stream, counting down from 11 to 0 and wrapping back to 11.
     */
    public int priority;
    /**
     * Row count passed to setupButtons; onDraw checks values 4 and 5 to pick the translucent hint
     * bitmap.
     */
    public int layoutType;
    /**
     * Current song step; it wraps between MidiPlayerController.pendingSeek and barOffset and is
     * mirrored on the seek bar.
     */
    public int songPosition;
    /**
     * Inclination steps, kept within -5..5.
     */
    public int inclinationVal;
    /**
     * Horizontal separation steps, kept within 0..10; separationY below follows the same rule for
     * the vertical direction.
     */
    public int separationX;
    public int separationY;
    /**
     * System.nanoTime of the last down event, used by onPointerChanged for its 50 ms gap.
     */
    public long previousTouch;
    public boolean auxFlag1;
    public boolean updateNotes;
    public boolean stopped;
    public boolean bass;
    public boolean auxFlag2;
    public boolean auxFlag3;
    public boolean auxFlag4;
    public boolean songPlaying;
    public boolean autoPlay;
    public boolean finishLoad;
    public boolean loadingSounds;
    public boolean update;
    public boolean translating;
    public boolean wait;
    public boolean showLabels = true;

    public ButtonsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // At most 11 sounds play at once; loadSounds rebuilds the pool with the same limit.
        int maxStreams = 11;
        SoundPool.Builder builder = new SoundPool.Builder().setMaxStreams(maxStreams);
        soundPool = builder.build();
        // Reads the preferences file named after the package with the "_preferences" suffix, where
        // separation, inclination and the "adRemove" flag are kept.
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));

        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        labelPaint.setAntiAlias(true);
        labelPaint.setFilterBitmap(true);

        pullPaint.setTextAlign(Paint.Align.CENTER);
        pullPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        pullPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        pullPaint.setAntiAlias(true);
        pullPaint.setFilterBitmap(true);
        pullPaint.setAlpha(99);

        // Starting priority matches the top of the range that playPressedNotes cycles through.
        priority = 11;
        noteStartTimes = new HashMap<>();
        notePressTimes = new HashMap<>();
    }

    /**
     * In auto-play, a finger landing advances the song one step and clears the pressed state, then
     * posts a follow-up task. Only a down event whose pointer count is not one, arriving more than
     * 50 ms (50,000,000 ns) after the previous one, advances the song. The first finger's
     * ACTION_DOWN reports one pointer, so it only updates previousTouch.
     */
    public final void onPointerChanged(int pointerCount) {
        if (!translating && autoPlay) {
            if (pointerCount != 1 && System.nanoTime() - previousTouch > 50_000_000L) {
                // Moves at least one step and never below pendingSeek; with pendingSeek 3,
                // barOffset 10 and songPosition 10, the value 11 is past barOffset and wraps back
                // to 3 below.
                songPosition = Math.max(songPosition + 1, MidiPlayerController.pendingSeek);
                if (songPosition > MidiPlayerController.barOffset) {
                    songPosition = MidiPlayerController.pendingSeek;
                    // Reaching the end of the range logs a "played" event with the song name and,
                    // unless the "adRemove" preference is true, prints "showing ad" and posts
                    // MainActivityTask code 8 to the UI thread.
                    FirebaseAnalytics analytics = this.analytics;
                    String id = songName;
                    Bundle bundle = new Bundle();
                    bundle.putString("played", id);
                    analytics.logEvent("played", bundle);
                    boolean adRemoval = preferences.getBoolean("adRemove", false);
                    if (!adRemoval) {
                        MainActivity mainActivity = activity;
                        if (mainActivity != null) {
                            System.out.println("showing ad");
                            mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 8));
                        }
                    }
                }

                getSeekBar().setProgress(songPosition);
            }

            // Updated on every down event, even one that did not advance, so the 50 ms gap is
            // measured from the latest touch.
            previousTouch = System.nanoTime();

            // Clears every button before the posted task runs, so auto-play never leaves a button
            // drawn or played as pressed.
            for (int countPushes = 0; countPushes < noteCount; ++countPushes) {
                pushes.set(countPushes, false);
                showPushes.set(countPushes, false);
            }

            (new Handler()).postDelayed(new DelayedRunnable(this, 1), 0L);
        }
    }

    /**
     * In guided manual play, advances the song once every note name of the current step is held on
     * some button. Each name counts once even when several buttons carry it; with step [C, E],
     * holding two C buttons counts 1, and adding E gives 2, which equals the step size. A step
     * with no notes gives 0 == 0 and is passed at once. The loop needs noteNames to be at least as
     * long as pushes.
     */
    public final void checkSongProgress() {
        if (songPlaying && !autoPlay) {
            ArrayList<String> notesFound = new ArrayList<>();
            int neededNotesCount = 0;

            for (NoteFingering note : songPlayingNotes.get(songPosition)) {
                int index = 0;
                for (Boolean pushed : pushes) {
                    if (Boolean.TRUE.equals(pushed) && Objects.equals(note.note, noteNames.get(index))) {
                        String noteName = note.note;
                        if (!notesFound.contains(noteName)) {
                            notesFound.add(noteName);
                            ++neededNotesCount;
                        }
                    }
                    index++;
                }
            }

            // All notes of the current step are held: move on to the next one
            if (songPlayingNotes.get(songPosition).size() == neededNotesCount) {
                // Same wrap rule as onPointerChanged: at least one step, at least pendingSeek, and
                // back to pendingSeek once past barOffset.
                songPosition = Math.max(songPosition + 1, MidiPlayerController.pendingSeek);
                if (songPosition > MidiPlayerController.barOffset) {
                    songPosition = MidiPlayerController.pendingSeek;
                }

                getSeekBar().setProgress(songPosition);
                System.out.println("pos " + songPosition);
            }

            invalidate();
        }
    }

    /**
     * Moves the inclination by displacement steps and shifts each button sideways in proportion to
     * its row, then clamps the value and saves it. The buttons move only when the new value is
     * within -5..5, so a step beyond the range is clamped back with no movement.
     */
    public final void shiftInclination(int displacement) {
        inclinationVal += displacement;
        if (-5 <= inclinationVal && inclinationVal < 6) {
            int index = 0;
            for (NotePosition position : notePositions) {
                // Each step moves a button by a tenth of buttonSize times its row; with buttonSize
                // 100 and maxNoteCount 20, button 45 is in row 2 and moves 20 px.
                position.x = displacement * buttonSize / 10 * (index / maxNoteCount) + position.x;
                index++;
            }
        }

        if (inclinationVal < -5) {
            inclinationVal = -5;
        }

        if (inclinationVal > 5) {
            inclinationVal = 5;
        }

        SharedPreferences.Editor editor = preferences.edit();
        // Saved under "incli" plus the bass flag, so the treble and bass layouts keep separate
        // values.
        editor.putFloat("incli" + bass, (float) inclinationVal);
        editor.apply();
        editor.apply();
        invalidate();
    }

    /**
     * Rebuilds the inclination from zero by replaying whole unit steps; the fraction is cut off,
     * so 2.7 gives two +1 steps and -1.5 one -1 step. The positions are not reset first, so each
     * step moves the buttons from where they already are.
     */
    private final void setInclination(float displacement) {
        inclinationVal = 0;
        int steps = (int) displacement;
        if (steps >= 1) {
            for (int step = 1; step <= steps; step++) {
                shiftInclination(1);
            }
        } else if (steps <= -1) {
            for (int step = -1; step >= steps; step--) {
                shiftInclination(-1);
            }
        }
    }

    /**
     * Draws every button at its shifted position inside a scaled and translated canvas, using a
     * bitmap that depends on side, note name, pressed and loaded state, and overlays the hint for
     * the current song step.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setupButtons sets stopped while it rebuilds the lists, so drawing does not read lists of
        // different lengths.
        if (stopped) {
            return;
        }
        canvas.save();
        // Scale first, then translate: a point is drawn at (position + offset) * scale, the same
        // rectangle that checkTouchHits tests.
        canvas.scale(scale, scale);
        canvas.translate(offsetX, offsetY);
        int index = 0;

        for (Boolean pushedValue : showPushes) {
            boolean pushed = pushedValue;
            float x = notePositions.get(index).x;
            float y = notePositions.get(index).y;
            if (!bass) {
                // Treble buttons whose name has a sharp use the black bitmap; their label is black
                // over the loading overlay and white otherwise.
                if (noteNames.get(index).contains("#")) {
                    if (!pushed) {
                        canvas.drawBitmap(bitmapBtnBlack, x, y, labelPaint);
                    } else {
                        canvas.drawBitmap(bitmapBtnPush, x, y, labelPaint);
                    }

                    if (!loadedFlags.get(index)) {
                        canvas.drawBitmap(bitmapBtnLoad, x, y, labelPaint);
                        if (showLabels) {
                            String label = noteLabels.get(index);
                            labelPaint.setColor(Color.BLACK);
                            canvas.drawText(label, buttonSize / 2 + x, buttonSize * 0.58f + y, labelPaint);
                        }
                    } else if (showLabels) {
                        String label = noteLabels.get(index);
                        labelPaint.setColor(Color.WHITE);
                        canvas.drawText(label, buttonSize / 2 + x, buttonSize * 0.58f + y, labelPaint);
                    }
                } else {
                    // Natural treble notes containing C or F get the marked bitmap, so those
                    // columns stand out.
                    boolean isF = noteNames.get(index).contains("F");
                    boolean isC = noteNames.get(index).contains("C");
                    if (isC | isF) {
                        if (!pushed) {
                            canvas.drawBitmap(bitmapBtnMark, x, y, labelPaint);
                        } else {
                            canvas.drawBitmap(bitmapBtnMarkPush, x, y, labelPaint);
                        }
                    } else if (!pushed) {
                        canvas.drawBitmap(bitmapBtn, x, y, labelPaint);
                    } else {
                        canvas.drawBitmap(bitmapBtnPush, x, y, labelPaint);
                    }

                    if (!loadedFlags.get(index)) {
                        canvas.drawBitmap(bitmapBtnLoad, x, y, labelPaint);
                    }

                    if (showLabels) {
                        String label = noteLabels.get(index);
                        labelPaint.setColor(Color.BLACK);
                        canvas.drawText(label, buttonSize / 2 + x, buttonSize * 0.58f + y, labelPaint);
                    }
                }

                // Each button whose name matches a note of the current step gets the pull bitmap;
                // only the treble side shows song hints.
                if (songPlaying) {
                    int size = songPlayingNotes.get(songPosition).size();
                    for (int noteIndex = 0; noteIndex < size; noteIndex++) {
                        if (Objects.equals(songPlayingNotes.get(songPosition).get(noteIndex).note, noteNames.get(index))) {
                            // Buttons up to index 43 in layout 5, or up to 21 in layout 4, get the
                            // translucent hint from pullPaint; the rest use the opaque labelPaint.
                            if (index <= 43 && layoutType == 5) {
                                canvas.drawBitmap(bitmapBtnPull, x, y, pullPaint);
                            } else if (index <= 21 && layoutType == 4) {
                                canvas.drawBitmap(bitmapBtnPull, x, y, pullPaint);
                            } else {
                                canvas.drawBitmap(bitmapBtnPull, x, y, labelPaint);
                                // With auto mode on and a MIDI device connected, the first hint
                                // for a button not yet held calls setNoteActiveWithVelocity with
                                // velocity 1, marks it held in MidiController.noteHeld and stores
                                // the time, so later redraws do not repeat the call.
                                if (AppUtils.autoModeEnabled && AppUtils.midiDeviceConnected) {
                                    ArrayList noteHeld = MidiController.noteHeld;
                                    if (Boolean.FALSE.equals(noteHeld.get(index))) {
                                        b_2.setNoteActiveWithVelocity(index, bass, noteNames, 1);
                                        noteHeld.set(index, Boolean.TRUE);
                                        MidiController.noteTimes.set(index, System.currentTimeMillis());
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Bass buttons always use the plain or pushed bitmap and black labels, with no
                // sharp, mark or song hint styling.
                if (!pushed) {
                    canvas.drawBitmap(bitmapBtn, x, y, labelPaint);
                } else {
                    canvas.drawBitmap(bitmapBtnPush, x, y, labelPaint);
                }

                if (!loadedFlags.get(index)) {
                    canvas.drawBitmap(bitmapBtnLoad, x, y, labelPaint);
                }

                if (showLabels) {
                    String noteLabel = noteLabels.get(index);
                    labelPaint.setColor(Color.BLACK);
                    canvas.drawText(noteLabel, buttonSize / 2 + x, buttonSize * 0.58f + y, labelPaint);
                }
            }
            index++;
        }

        canvas.restore();
    }

    /**
     * Starts a looping stream for each newly pushed button and releases each button that stopped
     * being pushed, writing MIDI events while recording. It is called from outside this view;
     * released buttons are passed to fadeNotes through notePressed rather than stopped here.
     */
    public final void playPressedNotes() {
        for (int index = 0; index < noteCount; index++) {
            pushedFlags.set(index, false);
        }

        int size = pushes.size();
        // The loop re-checks the size on every pass and ends early if pushes is resized while it
        // runs.
        for (int index = 0; index < size && size == pushes.size() && pushes.size() != 0 && !pushes.isEmpty(); index++) {
            // A pushed button starts sound only if it is not still fading and bassNoteIndices has
            // one sound ID per button.
            if (Boolean.TRUE.equals(pushes.get(index)) && Boolean.FALSE.equals(notePressed.get(index))
                    && playingFlags.size() != 0 && pushes.size() == bassNoteIndices.size()) {
                pushedFlags.set(index, true);
                if (!playingFlags.get(index)) {
                    if (MidiPlayerController.recording) {
                        Long startTime = noteStartTimes.get(index);
                        // A 0 start time means no recording is open, so a held button records its
                        // start only once.
                        if (startTime != null && startTime == 0L) {
                            noteStartTimes.put(index, System.currentTimeMillis() - MidiPlayerController.loadStartMillis);
                            notePressTimes.put(index, System.currentTimeMillis());
                            for (Object item : MidiPlayerController.NOTE_NAMES_OCTAVES) {
                                String name = (String) item;
                                if (Objects.equals(name, noteNames.get(index))) {
                                    System.out.println("start " + name + " in " + noteStartTimes.get(index));
                                }
                            }
                        }
                    }
                    b_2.setNoteActiveWithVelocity(index, bass, noteNames, 127);
                    pushedFlags.set(index, true);
                    playingFlags.set(index, true);
                    // Priority counts down so newer streams rank lower: 0 becomes -1, which wraps
                    // to 11.
                    if (--priority < 0) {
                        priority = 11;
                    }
                    int soundId = bassNoteIndices.get(index);
                    float left = noteVolume.get(index);
                    float right = noteVolume.get(index);
                    // Loop count -1 keeps the sample looping until fadeNotes stops it; the rate is
                    // 1.0 and both channels use the button's current fade volume.
                    int player = soundPool.play(soundId, left, right, priority, -1, 1.0F);
                    songPlayingMap.put(index, player);
                }
                // Skips the release check, because a button still pushed cannot have been
                // released.
                continue;
            }

            // A button that is playing but was not marked in this pass has been let go.
            if (Boolean.FALSE.equals(pushedFlags.get(index)) && playingFlags.get(index)) {
                if (MidiPlayerController.recording) {
                    Long startTime = noteStartTimes.get(index);
                    // A non-zero start time means a recording is open for this note; with press
                    // time 1000 and start 250, a release at 1600 gives duration 600 and a release
                    // event at 850.
                    if (startTime == null || startTime != 0L) {
                        long currentTime = System.currentTimeMillis();
                        long start = noteStartTimes.get(index);
                        long duration = currentTime - notePressTimes.get(index);
                        if (!bass) {
                            // Treble notes use the index of the last matching name in
                            // NOTE_NAMES_OCTAVES as the note number, or 0 when none matches, and
                            // both events go to leftTrack.
                            int noteNumber = 0;
                            int midiIndex = 0;
                            for (Object item : MidiPlayerController.NOTE_NAMES_OCTAVES) {
                                String name = (String) item;
                                if (Objects.equals(name, noteNames.get(index))) {
                                    System.out.println("end " + name + ", with duration of " + duration + " in the time " + start);
                                    noteNumber = midiIndex;
                                }
                                midiIndex++;
                            }
                            TrackData track = MidiPlayerController.leftTrack;
                            track.insertEvent(new NoteOnEvent(start, 9, 0, noteNumber, 90));
                            track.insertEvent(new NoteReleaseEvent(start + duration, 8, 0, noteNumber, 0));
                        } else {
                            // Chords sorted before recording their notes on the bass channel
                            ArrayList<Pair> chords = new ArrayList<>();
                            for (Object item : ChordTable.chordNotes.entrySet()) {
                                Map.Entry entry = (Map.Entry) item;
                                chords.add(new Pair(entry.getKey(), entry.getValue()));
                            }
                            chords.sort(new EntryComparator(4));
                            for (Pair chord : chords) {
                                if (Objects.equals(chord.getFirst(), noteNames.get(index))) {
                                    for (Object chordNote : (Iterable) chord.getSecond()) {
                                        int midiIndex = 0;
                                        for (Object item : MidiPlayerController.NOTE_NAMES_OCTAVES) {
                                            String name = (String) item;
                                            if (Objects.equals(name, chordNote)) {
                                                TrackData track = MidiPlayerController.rightTrack;
                                                track.insertEvent(new NoteOnEvent(start, 9, 1, midiIndex, 90));
                                                track.insertEvent(new NoteReleaseEvent(start + duration, 8, 1, midiIndex, 0));
                                                System.out.println(chord.getFirst() + " -> note " + name);
                                            }
                                            midiIndex++;
                                        }
                                    }
                                }
                            }
                        }
                        // Closes the recording so the next press of this button opens a new one.
                        noteStartTimes.put(index, 0L);
                    }
                }
                b_2.setNoteInactive(index, bass, noteNames);
                // Only a button with a stream is marked released and queued for fading; without a
                // stream, playingFlags stays set.
                if (songPlayingMap.get(index) != null) {
                    playingFlags.set(index, false);
                    notePressed.put(index, true);
                }
            }
        }

        // postInvalidate rather than invalidate, which Android allows from a thread other than the
        // UI thread.
        postInvalidate();
    }

    /**
     * Lowers the volume of each released stream by 0.25 per call and stops the stream once the
     * volume is no longer above zero. From 0.9 the volume goes 0.65, 0.4, 0.15, -0.1, and the
     * fifth call stops the stream, resets the volume to 0.9 and clears notePressed. Nothing fades
     * while update is set, which loadSounds sets when it reloads sounds. Keys are read as
     * 0..size-1, matching how setupButtons fills both maps.
     */
    public final void fadeNotes() {
        HashMap<Integer, Boolean> map = notePressed;
        int size = map.size();
        HashMap<Integer, Float> volumes = noteVolume;
        int soundCount = volumes.size();

        if (!update) {
            for (int i = 0; i < size && size == map.size() && soundCount == volumes.size(); ++i) {
                if (!update && map.size() != 0 && volumes.size() != 0 && !volumes.isEmpty() && !map.isEmpty()
                        && Boolean.TRUE.equals(map.get(i))) {
                    float volume = volumes.get(i);
                    if (volume > 0.0f) {
                        volumes.put(i, volumes.get(i) - 0.25f);
                        Integer player = songPlayingMap.get(i);
                        if (player != null) {
                            int streamId = player;
                            soundPool.setVolume(streamId, volumes.get(i), volumes.get(i));
                        }
                    } else {
                        map.put(i, false);
                        volumes.put(i, 0.9f);
                        Integer playerId = songPlayingMap.get(i);
                        if (playerId != null) {
                            soundPool.stop(playerId);
                        }
                        songPlayingMap.remove(i);
                    }
                }
            }
        }
    }

    /**
     * Routes touches: while translating, the gesture detectors get every event; sounds are ignored
     * while MIDI loading runs; otherwise pointers are tracked and buttons hit-tested. Always
     * returns true so the view keeps receiving the rest of the gesture.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (translating) {
            ScaleGestureDetector scaleGestureDetector = scaleDetector;
            if (scaleGestureDetector != null) {
                scaleGestureDetector.onTouchEvent(event);
            }

            GestureDetector detector = gestureDetector;
            if (detector != null) {
                detector.onTouchEvent(event);
            }
        }

        // Consumes the event so no buttons respond while MidiPlayerController is loading.
        if (MidiPlayerController.loading) {
            return true;
        }

        int actionIndex = event.getActionIndex();
        int pointerId = event.getPointerId(actionIndex);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                PointF point = new PointF();
                point.x = event.getX(actionIndex);
                point.y = event.getY(actionIndex);
                PointerState pointerState = new PointerState(point);
                pointerMap.put(pointerId, pointerState);
                if (!autoPlay && !translating) {
                    checkTouchHits();
                }
                // Runs after the hit test so a finger that completes a step's chord advances the
                // song at once.
                checkSongProgress();
                onPointerChanged(event.getPointerCount());
            }
            // ACTION_UP is the last finger leaving, so in manual play releaseNote clears every
            // button; in auto-play a PointerRunnable with code 0 is posted instead.
            case MotionEvent.ACTION_UP -> {
                if (autoPlay) {
                    new Handler().postDelayed(new PointerRunnable(this, pointerId, 0), 0L);
                } else {
                    releaseNote(pointerId);
                }
            }
            // In manual play, one finger of several leaving re-runs the hit test with the
            // remaining fingers; in auto-play a PointerRunnable with code 1 is posted.
            case MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> {
                if (autoPlay) {
                    new Handler().postDelayed(new PointerRunnable(this, pointerId, 1), 0L);
                } else {
                    releasePointer(pointerId);
                }
            }
            case MotionEvent.ACTION_MOVE -> {
                int pointerCount = event.getPointerCount();

                // Moves update the stored points in place; a pointer not in pointerMap is skipped.
                for (int index = 0; index < pointerCount; ++index) {
                    PointerState state = pointerMap.get(event.getPointerId(index));
                    PointF pointF;
                    if (state != null) {
                        pointF = state.point;
                    } else {
                        pointF = null;
                    }
                    if (pointF != null) {
                        pointF.x = event.getX(index);
                        pointF.y = event.getY(index);
                    }
                }
                if (!translating && !autoPlay) {
                    checkTouchHits();
                }
            }
            default -> {
            }
        }
        return true;
    }

    /**
     * Rebuilds pushes and showPushes from scratch for all tracked pointers, so a button stays
     * pushed only while some finger is inside it.
     */
    public final void checkTouchHits() {
        for (int i = 0; i < noteCount; ++i) {
            pushes.set(i, false);
            showPushes.set(i, false);
        }

        for (Map.Entry<Integer, PointerState> entry : pointerMap.entrySet()) {
            PointF point = entry.getValue().point;
            int index = 0;

            for (NotePosition position : notePositions) {
                // A hit is strictly inside the scaled rectangle: with position.x 100, offsetX 20,
                // buttonSize 50 and scale 2, x must lie between 240 and 340, and y must also lie
                // between 0 and touchLimitY.
                if (point.x > (position.x + offsetX) * scale && point.x < (position.x + buttonSize + offsetX) * scale
                        && point.y > (position.y + offsetY) * scale && point.y < (position.y + buttonSize + offsetY) * scale
                        && point.y > 0.0F && point.y < touchLimitY) {
                    pushes.set(index, true);
                    showPushes.set(index, true);
                    linkNeighbourNotes(index);
                }
                index++;
            }
        }
    }

    // Lights every button with the same note and, on the bass side, the linked buttons of the neighbouring rows
    public final void linkNeighbourNotes(int nId) {
        // Nothing is linked for 12, 16 or 32 buttons. Otherwise every button sharing nId's name
        // lights, and on the bass side rows are linked by button count: 96 uses rows of 16
        // starting at 64, 80 rows of 16 from 48, 72 and 60 rows of 12 from 48, and other counts
        // rows of 20 from 80 with 8 edge columns.
        ArrayList<Boolean> shownotes = showPushes;
        if (shownotes.size() != 12 && shownotes.size() != 16 && shownotes.size() != 32) {
            int index = 0;
            for (String noteName : noteNames) {
                if (Objects.equals(noteNames.get(nId), noteNames.get(index))) {
                    shownotes.set(index, true);
                }

                if (bass) {
                    int startIndex;
                    int edgeColumns;
                    int rowLength;
                    if (shownotes.size() == 96) {
                        startIndex = 64;
                        edgeColumns = 4;
                        rowLength = 16;
                    } else {
                        rowLength = 20;
                        startIndex = 80;
                        edgeColumns = 8;
                    }
                    if (shownotes.size() == 80) {
                        rowLength = 16;
                        startIndex = 48;
                        edgeColumns = 4;
                    }
                    if (shownotes.size() == 72 || shownotes.size() == 60 || shownotes.size() == 60) {
                        rowLength = 12;
                        startIndex = 48;
                        edgeColumns = 4;
                    }
                    if (shownotes.size() != 72 && shownotes.size() != 60 && shownotes.size() != 48) {
                        // column is nId % rowLength, so it is always below rowLength and the
                        // branch depends only on whether nId is past startIndex.
                        int column = nId % rowLength;
                        if (column < rowLength && nId > startIndex) {
                            if (shownotes.size() == 120) {
                                // With 120 buttons, a button links to the one 12 ahead, or 12
                                // behind when it sits in the last 12.
                                if (nId < shownotes.size() - 12) {
                                    int target = nId + 12;
                                    shownotes.set(target, true);
                                    if (Objects.equals(noteNames.get(target), noteNames.get(index))) {
                                        shownotes.set(index, true);
                                    }
                                } else {
                                    int target = nId - 12;
                                    shownotes.set(target, true);
                                    if (Objects.equals(noteNames.get(target), noteNames.get(index))) {
                                        shownotes.set(index, true);
                                    }
                                }
                            } else if (shownotes.size() == 96 || shownotes.size() == 80) {
                                // For 96 or 80 buttons, columns 0..3 link 12 ahead, 4..7 link 8
                                // behind only within the last 12, 8..11 link 8 ahead except within
                                // the last 12, and columns 12 and above link 12 behind. With 96
                                // buttons, nId 66 is column 2 and lights 78; nId 70 is column 6,
                                // below 84, so it only lights itself.
                                if (column < 12) {
                                    int shift;
                                    if (8 <= column && column < 16) {
                                        shift = nId < shownotes.size() - 12 ? 8 : 0;
                                    } else if (4 <= column && column < 8) {
                                        shift = nId >= shownotes.size() - 12 ? -8 : 0;
                                    } else if (column >= 0 && column < 4) {
                                        shift = 12;
                                    } else {
                                        shift = 0;
                                    }
                                    int target = nId + shift;
                                    shownotes.set(target, true);
                                    if (Objects.equals(noteNames.get(target), noteNames.get(index))) {
                                        shownotes.set(index, true);
                                    }
                                } else {
                                    int target = nId - 12;
                                    shownotes.set(target, true);
                                    if (Objects.equals(noteNames.get(target), noteNames.get(index))) {
                                        shownotes.set(index, true);
                                    }
                                }
                            }
                        } else if (column < edgeColumns) {
                            int target = nId + 12;
                            shownotes.set(target, true);
                            if (Objects.equals(noteNames.get(target), noteNames.get(index))) {
                                shownotes.set(index, true);
                            }
                        } else if (column >= 12) {
                            int target = nId - 12;
                            shownotes.set(target, true);
                            if (Objects.equals(noteNames.get(target), noteNames.get(index))) {
                                shownotes.set(index, true);
                            }
                        }
                    } else if (nId < shownotes.size() - 24) {
                        shownotes.set(nId, true);
                    } else {
                        if (nId < shownotes.size() - 8 && nId >= shownotes.size() - 12) {
                            shownotes.set(nId - 4, true);
                        }

                        if (nId < shownotes.size() - 12 && nId >= shownotes.size() - 16) {
                            shownotes.set(nId + 4, true);
                        }
                    }
                }
                index++;
            }
        }
    }

    /**
     * Handles a finger leaving while others stay. In manual play it re-runs the hit test with the
     * remaining pointers. In auto-play, pointer 0 leaving releases and clears every button, and
     * every button not pushed is marked not playing and queued for fading, even one that never
     * played.
     */
    public final void releasePointer(Integer pointerId) {
        pointerMap.remove(pointerId);
        if (autoPlay && !translating) {
            // The first pointer going up releases every held note
            if (pointerId == 0) {
                for (int i = 0; i < noteCount; i++) {
                    if (Boolean.TRUE.equals(pushes.get(i))) {
                        b_2.setNoteInactive(i, bass, noteNames);
                    }
                    pushes.set(i, false);
                    showPushes.set(i, false);
                }
            }

            int index = 0;
            for (Boolean pushed : pushes) {
                if (Boolean.FALSE.equals(pushed)) {
                    playingFlags.set(index, false);
                    notePressed.put(index, true);
                }
                index++;
            }
        }
        if (!autoPlay && !translating) {
            checkTouchHits();
        }
    }

    /**
     * Handles the last finger leaving: every pushed button is released and all pressed state
     * cleared. In auto-play all buttons are then queued for fading and the song advances one step,
     * with no 50 ms gap check, using the same wrap, "played" event and ad task as
     * onPointerChanged.
     */
    public final void releaseNote(Integer pointerId) {
        pointerMap.remove(pointerId);

        for (int i = 0; i < noteCount; i++) {
            if (Boolean.TRUE.equals(pushes.get(i))) {
                b_2.setNoteInactive(i, bass, noteNames);
            }
            pushes.set(i, false);
            showPushes.set(i, false);
        }

        if (autoPlay && !translating) {
            int index = 0;
            for (Boolean pushed : pushes) {
                if (Boolean.FALSE.equals(pushed)) {
                    playingFlags.set(index, false);
                    notePressed.put(index, true);
                }
                index++;
            }

            songPosition = Math.max(songPosition + 1, MidiPlayerController.pendingSeek);

            if (songPosition > MidiPlayerController.barOffset) {
                songPosition = MidiPlayerController.pendingSeek;
                FirebaseAnalytics analytics = this.analytics;
                String id = songName;
                Bundle bundle = new Bundle();
                bundle.putString("played", id);
                analytics.logEvent("played", bundle);
                boolean adRemoval = preferences.getBoolean("adRemove", false);
                if (!adRemoval) {
                    MainActivity mainActivity = activity;
                    if (mainActivity != null) {
                        System.out.println("showing ad");
                        mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 8));
                    }
                }
            }

            getSeekBar().setProgress(songPosition);
        }
    }

    /**
     * Switches to a new list of note names and resets offsets and the separation and inclination
     * counters; button positions are kept, so resetPositions is needed to move buttons back.
     */
    public final void resetNotes(ArrayList<String> notes) {
        noteNames = notes;
        offsetX = 0.0F;
        offsetY = 0.0F;
        separationX = 0;
        separationY = 0;
        inclinationVal = 0;
        invalidate();
    }

    /**
     * Rebuilds the keyboard: rows rows of rowCounts[row] buttons, each row shifted by
     * rowOffsets[row] half-buttons, with button size set by the screen width divided by columns.
     * rowCounts must not be empty, since Collections.max throws on an empty list, and rowCounts
     * and rowOffsets need at least rows entries. All per-button lists and maps are rebuilt to
     * noteCount entries, and any playing streams are stopped.
     */
    public final void setupButtons(int rows, ArrayList<Integer> rowCounts, ArrayList<? extends Number> rowOffsets, float columns) {
        stopped = true;
        layoutType = rows;
        noteCount = 0;
        notePositions.clear();
        originalPositions.clear();
        pushes.clear();
        showPushes.clear();
        playingFlags.clear();
        pushedFlags.clear();
        // loadedFlags is kept while sounds are still loading, so buttons keep their loading
        // overlay across a rebuild.
        if (finishLoad) {
            loadedFlags.clear();
        }
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        boolean hasPermanentMenuKey = ViewConfiguration.get(getContext()).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // Devices with on-screen navigation buttons get a wider keyboard
        if (!hasPermanentMenuKey && !hasBackKey) {
            keyboardWidth = displayMetrics.widthPixels * 77.85F / 80.0F;
        } else {
            keyboardWidth = displayMetrics.widthPixels * 9 / 10.0F;
        }
        buttonSize = keyboardWidth / columns;
        maxNoteCount = Collections.max(rowCounts);
        labelPaint.setTextSize(buttonSize / 4);
        int size = (int) buttonSize;
        bitmapBtn = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.keyboard_button), size, size, true);
        size = (int) buttonSize;
        bitmapBtnPush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.keyboard_button_pushed), size, size, true);
        size = (int) buttonSize;
        bitmapBtnBlack = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.keyboard_button_black), size, size, true);
        size = (int) buttonSize;
        bitmapBtnMark = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.keyboard_button_mark), size, size, true);
        size = (int) buttonSize;
        bitmapBtnMarkPush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.keyboard_button_mark_pushed), size, size, true);
        size = (int) buttonSize;
        bitmapBtnLoad = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.keyboard_button_loading), size, size, true);
        size = (int) buttonSize;
        bitmapBtnPull = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.keyboard_button_pull), size, size, true);

        for (int row = 0; row < rows; row++) {
            int count = rowCounts.get(row);
            for (int column = 0; column < count; column++) {
                // A row offset of 1 moves the row right by half a button, so adjacent rows sit
                // staggered.
                float rowShift = rowOffsets.get(row).floatValue() * buttonSize / 2;
                notePositions.add(new NotePosition(rowShift + buttonSize * column, buttonSize * row));
                float originalShift = rowOffsets.get(row).floatValue() * buttonSize / 2;
                originalPositions.add(new NotePosition(originalShift + buttonSize * column, buttonSize * row));
                pushes.add(false);
                showPushes.add(false);
                playingFlags.add(false);
                pushedFlags.add(false);
                if (finishLoad) {
                    loadedFlags.add(true);
                }
            }
            noteCount = rowCounts.get(row) + noteCount;
        }

        // Per-button maps are keyed 0..n-1 here, which fadeNotes and playPressedNotes depend on.
        for (int index = 0; index < pushes.size(); index++) {
            notePressed.put(index, false);
            noteVolume.put(index, 0.9F);
            noteStartTimes.put(index, 0L);
            notePressTimes.put(index, 0L);
        }
        pointerMap.clear();
        // Streams from the previous layout are stopped, because their button indices no longer
        // refer to the same buttons.
        for (Map.Entry<Integer, Integer> entry : songPlayingMap.entrySet()) {
            soundPool.stop(entry.getValue());
        }
        songPlayingMap.clear();
        stopped = false;
    }

    /**
     * Starts loading a new sound set. With updateNotes set, every sound loaded before is unloaded
     * and the pool is released and rebuilt with 11 streams. One loading flag per path and one
     * NoteEntry per sound, with position -1, are appended. The loading runs in a DelayedRunnable
     * on a new thread, and a SoundLoadListener on the pool handles completion with the button,
     * navigation view and paths.
     */
    public final void loadSounds(ArrayList<SoundAsset> songs, ArrayList<String> allSongsPaths, boolean updateNotes, Button btn, NavigationView navigationBar) {
        // Also pauses fadeNotes for as long as update stays set.
        update = updateNotes;
        finishLoad = false;
        loadingSounds = true;

        if (updateNotes) {
            for (NoteEntry entry : allSongs) {
                soundPool.unload(entry.position);
            }
            allSongs.clear();
            loadedFlags.clear();
            soundPool.release();

            int maxStreams = 11;
            SoundPool.Builder builder = new SoundPool.Builder().setMaxStreams(maxStreams);
            soundPool = builder.build();
        }

        loadingSounds = false;

        for (String path : allSongsPaths) {
            loadedFlags.add(false);
        }
        songList = songs;
        for (SoundAsset sound : songs) {
            NoteEntry entry = new NoteEntry();
            entry.position = -1;
            entry.label = sound.name;
            allSongs.add(entry);
        }

        new Thread(new DelayedRunnable(this, 0)).start();

        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, btn, navigationBar, allSongsPaths));
    }

    /**
     * Starts guided play of arraySong: the seek bar spans every step, progress begins at 0, and
     * the bar gets a SeekBarListener with code 1.
     */
    public final void initSong(SeekBar bar, boolean playerAuto, ArrayList<ArrayList<NoteFingering>> arraySong, String song, FirebaseAnalytics firebase) {
        analytics = firebase;
        songName = song;
        setSeekBar(bar);
        autoPlay = playerAuto;
        songPlaying = true;
        songPosition = 0;
        songPlayingNotes = arraySong;

        bar.setMax(arraySong.size() - 1);
        // Outside range mode the song wraps only after its last step, since barOffset becomes the
        // last index.
        if (!MidiPlayerController.rangeMode) {
            MidiPlayerController.barOffset = bar.getMax();
        }
        bar.setProgress(0);
        bar.setEnabled(true);
        bar.setOnSeekBarChangeListener(new SeekBarListener(1, this));
        invalidate();
    }

    /**
     * Rebuilds bassNoteIndices from note names in order, matching each name against sound labels
     * uppercased with "_" turned into "#", so the label "c_" matches "C#". A name with no matching
     * sound adds nothing, which leaves the list shorter than pushes and stops playPressedNotes
     * from playing any button.
     */
    public final void selectNotesByName(ArrayList<String> array) {
        bassNoteIndices.clear();

        for (String noteName : array) {
            for (NoteEntry entry : allSongs) {
                String label = entry.label.toUpperCase(Locale.US);
                if (Objects.equals(noteName, label.replace("_", "#"))) {
                    bassNoteIndices.add(entry.position);
                }
            }
        }
        postInvalidate();
    }

    public final MainActivity getActivity() {
        return activity;
    }

    public final ArrayList<NoteEntry> getArrayAllSongs() {
        return allSongs;
    }

    /**
     * Returns the live volume map, so callers change the same values fadeNotes reads.
     */
    public final HashMap<Integer, Float> getArrayFadeVolume() {
        return noteVolume;
    }

    public final ArrayList<String> getArrayNotes() {
        return noteNames;
    }

    public final HashMap<Integer, Integer> getArraySongsPlaying() {
        return songPlayingMap;
    }

    public final boolean getFinishLoad() {
        return finishLoad;
    }

    public final ArrayList<Boolean> getPushes() {
        return pushes;
    }

    public final int getSeparationX() {
        return separationX;
    }

    public final int getSeparationY() {
        return separationY;
    }

    public final ArrayList<Boolean> getShowPushes() {
        return showPushes;
    }

    public final void setTranslating(boolean translating) {
        this.translating = translating;
    }

    public final boolean getWait() {
        return wait;
    }

    public final void setWait(boolean wait) {
        this.wait = wait;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final int getPriority() {
        return priority;
    }

    /**
     * Replaces the pool without releasing the old one or moving stream IDs in songPlayingMap.
     */
    public final void setSoundPool(SoundPool pool) {
        soundPool = pool;
    }

    public final SoundPool getSoundPool() {
        return soundPool;
    }

    public final void setStop(boolean stop) {
        stopped = stop;
    }

    public final boolean getStop() {
        return stopped;
    }

    /**
     * While true, fadeNotes does nothing.
     */
    public final void setUpdate(boolean update) {
        this.update = update;
    }

    public final boolean getUpdate() {
        return update;
    }

    public final void setPreviousTouch(long previousTouch) {
        this.previousTouch = previousTouch;
    }

    public final long getPreviousTouch() {
        return previousTouch;
    }

    public final void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public final boolean getAutoPlay() {
        return autoPlay;
    }

    public final void setUpdateNotes(boolean updateNotes) {
        this.updateNotes = updateNotes;
    }

    public final boolean getUpdateNotes() {
        return updateNotes;
    }

    public final void setBass(boolean bass) {
        this.bass = bass;
    }

    public final void setSeekBar(SeekBar bar) {
        seekBar = bar;
    }

    public final SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * Sets the step without updating the seek bar or redrawing.
     */
    public final void setArraySongPosition(int position) {
        songPosition = position;
    }

    public final int getArraySongPosition() {
        return songPosition;
    }

    public final void setSongPlaying(boolean songPlaying) {
        this.songPlaying = songPlaying;
    }

    public final boolean getSongPlaying() {
        return songPlaying;
    }

    public final void setFinishLoad(boolean finishLoad) {
        this.finishLoad = finishLoad;
    }

    /**
     * Unlike resetNotes, this keeps offsets and separation and does not redraw.
     */
    public final void setArrayNotes(ArrayList<String> notes) {
        noteNames = notes;
    }

    public final void setSeparationX(int separationX) {
        this.separationX = separationX;
    }

    public final void setSeparationY(int separationY) {
        this.separationY = separationY;
    }

    /**
     * Undoes zoom, pan, inclination and separation by copying every position back from
     * originalPositions.
     */
    public final void resetPositions() {
        scale = 1.0F;
        separationX = 0;
        separationY = 0;
        inclinationVal = 0;
        offsetX = 0.0F;
        offsetY = 0.0F;
        int index = 0;

        for (NotePosition position : notePositions) {
            position.x = originalPositions.get(index).x;
            position.y = originalPositions.get(index).y;
            index++;
        }

        invalidate();
    }

    /**
     * Sets the counter only; button positions and saved preferences stay as they are.
     */
    public final void setInclinationVal(int inclinationVal) {
        this.inclinationVal = inclinationVal;
    }

    public final int getInclinationVal() {
        return inclinationVal;
    }

    public final void setArraySongPlaying(ArrayList<ArrayList<NoteFingering>> arraySong) {
        songPlayingNotes = arraySong;
    }

    public final ArrayList<ArrayList<NoteFingering>> getArraySongPlaying() {
        return songPlayingNotes;
    }

    public final void setMidiIn(MidiController controller) {
        midiIn = controller;
    }

    public final MidiController getMidiIn() {
        return midiIn;
    }

    public final void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Turns guided play on or off and returns to the first step without touching the seek bar.
     */
    public final void resetSong(boolean playing) {
        songPlaying = playing;
        songPosition = 0;
    }

    /**
     * Applies a pan and zoom, and on the bass side also replays inclination and separation steps.
     * For non-negative stepsX the first call is a -1 step and each later one +1, so stepsX 3 gives
     * -1, +1, +1, +1; negative step counts skip the replay. stepsY works the same way for vertical
     * separation.
     */
    public final void onTransform(float translateX, float translateY, float newScale, float stepsX, float stepsY, float inclination) {
        scale = newScale;
        offsetX = translateX;
        offsetY = translateY;
        if (bass) {
            setInclination(inclination);
            int lastX = (int) stepsX;
            if (lastX >= 0) {
                int step = 0;
                while (true) {
                    shiftSeparationX(step > 0 ? 1 : -1);
                    if (step == lastX) {
                        break;
                    }
                    step++;
                }
            }

            int lastY = (int) stepsY;
            if (lastY >= 0) {
                int step = 0;
                while (true) {
                    shiftSeparationY(step > 0 ? 1 : -1);
                    if (step == lastY) {
                        break;
                    }
                    step++;
                }
            }
        }
        invalidate();
    }

    /**
     * Spreads buttons horizontally by a tenth of a button per step times the button's column; with
     * buttonSize 80, column 5 moves 40 px per step. Buttons move and both separations are saved
     * only when the new value is within 0..10, so a -1 step from 0 moves nothing and is clamped
     * back to 0.
     */
    public final void shiftSeparationX(int shift) {
        separationX = separationX + shift;
        if (separationX >= 0 && separationX < 11) {
            int index = 0;
            for (NotePosition position : notePositions) {
                position.x = shift * buttonSize / 10 * (index % maxNoteCount) + position.x;
                index++;
            }

            SharedPreferences.Editor editor = preferences.edit();
            // Both values are saved under keys with the bass flag appended, giving separate
            // settings for the two sides.
            editor.putFloat("sepX" + bass, (float) separationX);
            editor.putFloat("sepY" + bass, (float) separationY);
            editor.apply();
            editor.apply();
        }

        if (separationX < 0) {
            separationX = 0;
        }

        if (separationX > 10) {
            separationX = 10;
        }
        invalidate();
    }

    /**
     * Spreads rows vertically by a tenth of a button per step times the row index, with the same
     * 0..10 range rule, clamping and saving as shiftSeparationX.
     */
    public final void shiftSeparationY(int shift) {
        separationY = separationY + shift;
        if (separationY >= 0 && separationY < 11) {
            int index = 0;
            for (NotePosition position : notePositions) {
                position.y = shift * buttonSize / 10 * (index / maxNoteCount) + position.y;
                index++;
            }

            SharedPreferences.Editor editor = preferences.edit();
            editor.putFloat("sepX" + bass, (float) separationX);
            editor.putFloat("sepY" + bass, (float) separationY);
            editor.apply();
            editor.apply();
        }

        if (separationY < 0) {
            separationY = 0;
        }

        if (separationY > 10) {
            separationY = 10;
        }

        invalidate();
    }

    /**
     * Appends the sound ID of every loaded sound whose raw label equals the chord name with each
     * "m" turned into "MI" and the result uppercased: "Am" becomes "AMI", "C#m" becomes "C#MI",
     * "Ad" becomes "AD". The list is not cleared here, and a name with no match adds nothing.
     */
    public final void selectBassNote(String note) {
        for (NoteEntry entry : allSongs) {
            String label = entry.label;
            String name = note.replace("m", "MI").toUpperCase(Locale.US);
            if (label.equals(name)) {
                bassNoteIndices.add(entry.position);
            }
        }
    }

    // Enharmonic spellings are mapped to the name of the loaded bass sound
    public final void selectBassNotes(ArrayList<String> arrayBass) {
        // Cleared once per call so the IDs line up with button order; each name then adds through
        // selectBassNote.
        bassNoteIndices.clear();

        for (String note : arrayBass) {
            // Names already in sharp spelling, with suffix 7, M, d or m or none, pass through
            // unchanged; unlisted names add nothing.
            switch (note) {
                case "A":
                case "B":
                case "C":
                case "D":
                case "E":
                case "F":
                case "G":
                case "A#":
                case "A7":
                case "AM":
                case "B7":
                case "C#":
                case "Ad":
                case "BM":
                case "Am":
                case "C7":
                case "D#":
                case "Bd":
                case "CM":
                case "Bm":
                case "D7":
                case "Cd":
                case "DM":
                case "Cm":
                case "E7":
                case "F#":
                case "Dd":
                case "EM":
                case "Dm":
                case "F7":
                case "G#":
                case "Ed":
                case "FM":
                case "Em":
                case "G7":
                case "Fd":
                case "GM":
                case "Fm":
                case "Gd":
                case "Gm":
                case "A#7":
                case "A#M":
                case "A#d":
                case "A#m":
                case "C#7":
                case "C#M":
                case "C#d":
                case "C#m":
                case "D#7":
                case "D#M":
                case "D#d":
                case "D#m":
                case "F#7":
                case "F#M":
                case "F#d":
                case "F#m":
                case "G#7":
                case "G#M":
                case "G#d":
                case "G#m":
                    selectBassNote(note);
                    break;
                // The remaining names are converted to the sharp or natural spelling of the same
                // pitch before lookup, keeping the suffix: B# to C, E# to F, Cb to B, Fb to E, Cx
                // to D, Fx to G, Bbb to A, and each flat to the sharp one semitone lower, so "Ebm"
                // looks up "D#m".
                case "B#":
                    selectBassNote("C");
                    break;
                case "Ab":
                    selectBassNote("G#");
                    break;
                case "Bb":
                    selectBassNote("A#");
                    break;
                case "E#":
                    selectBassNote("F");
                    break;
                case "Cb":
                    selectBassNote("B");
                    break;
                case "Cx":
                    selectBassNote("D");
                    break;
                case "Db":
                    selectBassNote("C#");
                    break;
                case "Eb":
                    selectBassNote("D#");
                    break;
                case "Fb":
                    selectBassNote("E");
                    break;
                case "Fx":
                    selectBassNote("G");
                    break;
                case "Gb":
                    selectBassNote("F#");
                    break;
                case "Ab7":
                    selectBassNote("G#7");
                    break;
                case "AbM":
                    selectBassNote("G#M");
                    break;
                case "Abd":
                    selectBassNote("G#d");
                    break;
                case "Abm":
                    selectBassNote("G#m");
                    break;
                case "Bb7":
                    selectBassNote("A#7");
                    break;
                case "BbM":
                    selectBassNote("A#M");
                    break;
                case "Bbb":
                    selectBassNote("A");
                    break;
                case "Bbd":
                    selectBassNote("A#d");
                    break;
                case "Bbm":
                    selectBassNote("A#m");
                    break;
                case "Cb7":
                    selectBassNote("B7");
                    break;
                case "CbM":
                    selectBassNote("BM");
                    break;
                case "Cbd":
                    selectBassNote("Bd");
                    break;
                case "Cbm":
                    selectBassNote("Bm");
                    break;
                case "Db7":
                    selectBassNote("C#7");
                    break;
                case "DbM":
                    selectBassNote("C#M");
                    break;
                case "Dbd":
                    selectBassNote("C#d");
                    break;
                case "Dbm":
                    selectBassNote("C#m");
                    break;
                case "Eb7":
                    selectBassNote("D#7");
                    break;
                case "EbM":
                    selectBassNote("D#M");
                    break;
                case "Ebd":
                    selectBassNote("D#d");
                    break;
                case "Ebm":
                    selectBassNote("D#m");
                    break;
                case "Fb7":
                    selectBassNote("E7");
                    break;
                case "FbM":
                    selectBassNote("EM");
                    break;
                case "Fbd":
                    selectBassNote("Ed");
                    break;
                case "Fbm":
                    selectBassNote("Em");
                    break;
                case "Gb7":
                    selectBassNote("F#7");
                    break;
                case "GbM":
                    selectBassNote("F#M");
                    break;
                case "Gbd":
                    selectBassNote("F#d");
                    break;
                case "Gbm":
                    selectBassNote("F#m");
                    break;
                case "Bbb7":
                    selectBassNote("A7");
                    break;
                case "BbbM":
                    selectBassNote("AM");
                    break;
                case "Bbbd":
                    selectBassNote("Ad");
                    break;
                case "Bbbm":
                    selectBassNote("Am");
                    break;
                default:
                    break;
            }
        }
        invalidate();
    }
}
