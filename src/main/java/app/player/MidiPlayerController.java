/*
 * Loads a MIDI file from midiPath into per-channel maps from tick to the note names that also
 * exist on the buttons. It groups those ticks into playable steps and starts a SongPlayer over the
 * same file, trimmed to the chosen start or range. loadMidiFile must run first, because
 * findPositionIndex, findTickAt and updateChannelUi read the notesByTrack and channelLabels it
 * fills. Those three pair the i-th row of the channels dialog with the i-th label, and use only
 * the checked channels. Settings shared with other classes live in static fields, and results
 * reach the UI through tasks posted with runOnUiThread.
 */
package app.player;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import app.binding.MidiControllerBinding;
import app.chords.ChordSets;
import app.chords.TrebleNoteNames;
import app.dispatch.DispatchTask;
import app.midi.event.MidiEventBase;
import app.events.NoteOffEvent;
import app.events.NoteOnEvent;
import app.events.NoteReleaseEvent;
import app.midi.event.ProgramChangeEvent;
import app.midi.event.InstrumentType;
import app.midi.meta.TextMetaEvent;
import app.midi.meta.TimeSignatureEvent;
import app.midi.TrackData;
import app.midi.MidiFileWriter;
import app.rows.ChannelRow;
import app.settings.NoteFingering;
import app.timing.Track;
import app.compat.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MidiPlayerController {
    /**
     * Set to true as startPlayback begins reading the file; this class never sets it back to
     * false.
     */
    public static boolean loading;
    /**
     * Channel of the accordion part. loadMidiFile first takes the first channel key of
     * chaptersByTrack, then replaces it with any channel whose program change names an ACCORDION
     * instrument.
     */
    public static int accordionTrack;
    // Written by SettingsClickListener's default case from the first entry of its list; no reader
    // in this tree.
    public static int selectedValue;
    // Loop markers set before a song is loaded, as seek-bar progress: pendingSeek is the start;
    // barOffset is the end minus one, or the bar's maximum when ButtonsView starts a song outside
    // range mode.
    public static int pendingSeek;
    public static int barOffset;
    /**
     * Range start in seek-bar units. startPlayback converts it to a tick with
     * AppUtils.computeTickForSeconds and puts the seek bar back on it.
     */
    public static int startProgress;
    /**
     * Range end, passed through the same conversion as startProgress; in range mode, events at or
     * after the resulting tick are dropped.
     */
    public static int endTick;
    /**
     * Selects trimming at both ends in startPlayback: note-ons before the start or at or after the
     * end go, and so do other events at or after the end.
     */
    public static boolean rangeMode;
    /**
     * While true, updateChannelUi returns at once and leaves the current steps and status
     * untouched.
     */
    public static boolean tracksLocked;
    public static boolean paused;
    // Tick of the loop start; in range mode SongPlayer releases notes before it.
    public static long startTime;
    /**
     * Wall-clock time in milliseconds, taken when startPlayback starts.
     */
    public static long loadStartMillis;
    public static boolean recording;
    public static boolean ready;
    /**
     * Set once startPlayback has started the player's worker.
     */
    public static boolean initialized;
    public static boolean muted;
    public static boolean notesOnly;
    // The recording take: ButtonsView writes treble notes to leftTrack (channel 0) and bass chord
    // notes to rightTrack (channel 1); tempoTrack holds the header events (time signature, tempo,
    // programs, copyright text). SaveFileDialogListener writes them in the order tempo, left,
    // right.
    public static TrackData rightTrack = new TrackData();
    public static TrackData leftTrack = new TrackData();
    public static TrackData tempoTrack = new TrackData();
    /**
     * Path that both loaders open; loadMidiFile clears it to an empty string when no channel has a
     * note found on the buttons.
     */
    public static String midiPath = "";
    /**
     * Channel treated as the bass part. It is 1 until loadMidiFile sets it to the last channel
     * key, then to a channel with a BASS program, or to -1 when only one channel label exists.
     */
    public static int bassTrack = 1;
    /**
     * One label per channel that kept notes, in the form "Ch. N - count notes - INSTRUMENT". Its
     * first digit run is the channel number, and entry i pairs with the i-th row of the channels
     * dialog.
     */
    public static final ArrayList<String> channelLabels = new ArrayList<>();
    /**
     * Refilled by startPlayback with one false per name returned by
     * TrebleNoteNames.cSystemNotes().
     */
    public static final ArrayList<Boolean> checkedStates = new ArrayList<>();
    /**
     * Stays -1 until findTickAt, when asked for the note end, records the tick of the note-on that
     * starts the step.
     */
    public static long ignoredTick = -1L;
    /**
     * The index is the pitch class: a MIDI note number mod 12.
     */
    public static final ArrayList<String> NOTE_NAMES = new ArrayList<>(Arrays.asList("C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"));
    /**
     * All 120 names from C0 to B9, filled by the static block below.
     */
    public static final ArrayList<String> NOTE_NAMES_OCTAVES;
    /**
     * True when any text meta event contains "Mezquite". Every grouping loop then merges ticks up
     * to 25 apart into one step, instead of only equal ticks.
     */
    public boolean fromMezquite;
    /**
     * Built fresh by each startPlayback and read through getProcessor, which fails while it is
     * null.
     */
    public SongPlayer processor;
    /**
     * The parsed file, replaced by each call of loadMidiFile or startPlayback and read through
     * getMidi.
     */
    public MidiFileWriter midi;
    public float tempoScale;
    public int zoomLevel;
    /**
     * Playback start in ticks, computed from the seek bar or from startProgress. It is the lower
     * bound for trimming note-ons and the player's position in range mode.
     */
    public double startTick;
    public final MainActivity activity;
    public final MidiControllerBinding binding;
    /**
     * Its getArrayNotes() names decide which note-ons loadMidiFile keeps.
     */
    public final ButtonsView noteButtons;
    public final SeekBar seekBar;
    public final TextView statusText;
    /**
     * Reset and taken out of autoPlay by updateChannelUi when no channel is checked.
     */
    public final ButtonsView chordButtons;
    public final ImageButton playButton;
    public final ImageButton rewindButton;
    public final ImageButton stopButton;
    public final ProgressBar loadingBar;
    /**
     * Maps a channel number to a map from tick to the names of notes starting there that exist on
     * the buttons. After loading, only channels with at least one such note remain.
     */
    public final HashMap<Integer, HashMap<Long, ArrayList<String>>> notesByTrack;
    /**
     * Maps a channel number to its steps in tick order; each step is a list of NoteFingering built
     * with an empty second argument.
     */
    public final HashMap<Integer, ArrayList<ArrayList<NoteFingering>>> chaptersByTrack;
    public final HashMap<Integer, ArrayList<Integer>> sectionsByTrack;

    static {
        // The octave is the outer loop, so the list runs C0, C#0 … B0, C1, and entry n equals
        // NOTE_NAMES[n % 12] followed by n / 12; for example, entry 61 is C#5.
        ArrayList<String> octaves = new ArrayList<>();
        for (int octave = 0; octave < 10; ++octave) {
            for (String note : NOTE_NAMES) {
                octaves.add(note + octave);
            }
        }
        NOTE_NAMES_OCTAVES = octaves;
    }

    /**
     * Only looks up views, so the activity's layout and bindingMidiController must already exist.
     * The note maps start empty until loadMidiFile fills them.
     */
    public MidiPlayerController(MainActivity activity) {
        this.activity = activity;
        // The player bar on screen; the activity must have bound it before this runs.
        binding = activity.bindingMidiController;
        noteButtons = (ButtonsView) activity.findViewById(R.id.activity_main_buttons);
        seekBar = (SeekBar) activity.findViewById(R.id.songSeekBar);
        statusText = (TextView) activity.findViewById(R.id.modeButton);
        chordButtons = (ButtonsView) activity.findViewById(R.id.activity_main_buttons);
        playButton = (ImageButton) activity.findViewById(R.id.playButton);
        rewindButton = (ImageButton) activity.findViewById(R.id.rewindButton);
        stopButton = (ImageButton) activity.findViewById(R.id.stopButton);
        loadingBar = (ProgressBar) activity.findViewById(R.id.loadingBar);
        notesByTrack = new HashMap<>();
        chaptersByTrack = new HashMap<>();
        sectionsByTrack = new HashMap<>();
    }

    /**
     * Returns the first run of digits in s, for example 9 for "Ch. 9 - 120 notes". A string with
     * no digits makes numbers.get(0) throw IndexOutOfBoundsException, and a run too long for an
     * int makes parseInt throw NumberFormatException.
     */
    public static final int parseTrackIndex(MidiPlayerController controller, String s) {
        ArrayList<String> numbers = new ArrayList<>();
        Matcher matcher = Pattern.compile("[0-9]+").matcher(s);
        while (matcher.find()) {
            numbers.add(matcher.group());
        }
        return Integer.parseInt(numbers.get(0));
    }

    /**
     * Opens midiPath again, removes the events outside the part to play, then builds, wires and
     * starts a SongPlayer over the result.
     */
    public static void startPlayback(MidiPlayerController controller, int mode) {
        try {
            int targetMode;
            // Bit 0 of mode picks the start: modes 1 or 3 give targetMode 0 (no seek-bar start),
            // while modes 0 or 2 give targetMode 1 (start at the seek bar).
            if ((mode & 1) != 0) {
                targetMode = 0;
            } else {
                targetMode = 1;
            }

            // Captured once, so the range block below uses the value from the start of this call;
            // the trimming loop still reads rangeMode directly.
            boolean useRange = rangeMode;
            loading = true;
            loadStartMillis = System.currentTimeMillis();
            String path = midiPath;
            File file = new File(path);
            // Each start builds a new MidiFileWriter from the file, so the removals below act on
            // this instance only.
            controller.midi = new MidiFileWriter(file);
            MainActivity activity = controller.activity;
            ProgressBar seekBar = controller.seekBar;

            // Trimming runs when starting from the seek bar or in range mode; with bit 0 set and
            // range mode off, no event is removed.
            if (targetMode != 0 || useRange) {
                // Outside range mode the start is the seek bar's progress; endPos stays 0 and is
                // read only when rangeMode is on.
                long startPos = seekBar.getProgress();
                long endPos;
                if (rangeMode) {
                    startPos = startProgress;
                    long rangeEnd = endTick;
                    endPos = (long) AppUtils.computeTickForSeconds(rangeEnd, activity);
                    StringBuilder timeMessage = new StringBuilder();
                    timeMessage.append("time end ");
                    timeMessage.append(rangeEnd);
                    timeMessage.append(" -> ");
                    timeMessage.append(endPos);
                    System.out.println(timeMessage.toString());
                } else {
                    endPos = 0L;
                }

                controller.startTick = AppUtils.computeTickForSeconds(startPos, activity);

                // Collect the events that lie outside the part to be played, per track
                HashMap<Integer, ArrayList<MidiEventBase>> eventsByTrack = new HashMap<>();
                List<TrackData> tracks = controller.getMidi().tracks;
                int index = 0;

                // One empty list per track index, so every track has an entry even when nothing is
                // removed from it.
                for (TrackData track : tracks) {
                    eventsByTrack.put(index, new ArrayList<>());
                    index++;
                }

                List<TrackData> indexedTracks = controller.getMidi().tracks;
                index = 0;

                for (TrackData track : indexedTracks) {
                    // current is the track's position in midi.tracks, the same index the removal
                    // loop uses to find the track again.
                    int current = index++;
                    TreeSet<MidiEventBase> events = track.events;

                    // Events are only collected here, because removing them from the TreeSet
                    // during this for-each would make its iterator throw
                    // ConcurrentModificationException.
                    for (MidiEventBase event : events) {
                        boolean isNoteOn = event instanceof NoteOnEvent;
                        if (isNoteOn) {
                            if (rangeMode) {
                                long tick = ((NoteOnEvent) event).tick;
                                // Range example with start 960 and end 3840: note-ons at 480 and
                                // 3840 are collected, and one at 2000 stays.
                                if (tick < controller.startTick || tick >= endPos) {
                                    ArrayList<MidiEventBase> trackEvents = eventsByTrack.get(current);
                                    if (trackEvents != null) {
                                        trackEvents.add(event);
                                    }
                                }
                            } else if (((NoteOnEvent) event).tick < controller.startTick) {
                                ArrayList<MidiEventBase> trackEvents = eventsByTrack.get(current);
                                if (trackEvents != null) {
                                    trackEvents.add(event);
                                }
                            }
                        }

                        // In range mode every other event type at or after the end is dropped too,
                        // while those before the start are kept.
                        if (!isNoteOn && rangeMode && event.tick >= endPos) {
                            ArrayList<MidiEventBase> trackEvents = eventsByTrack.get(current);
                            if (trackEvents != null) {
                                trackEvents.add(event);
                            }
                        }
                    }
                }

                // Remove those events and carry their delta over to the following event
                for (Map.Entry<Integer, ArrayList<MidiEventBase>> entry : eventsByTrack.entrySet()) {
                    // Each target gets a fresh iterator over the current set, so its neighbours
                    // are found after earlier removals in the same track.
                    for (MidiEventBase targetEvent : entry.getValue()) {
                        MidiFileWriter midi = controller.getMidi();
                        int trackIndex = entry.getKey();
                        TreeSet<MidiEventBase> collection = midi.tracks.get(trackIndex).events;

                        Iterator<MidiEventBase> eventIterator = collection.iterator();
                        MidiEventBase previousEvent = null;
                        MidiEventBase beforePrevious = null;
                        MidiEventBase event;

                        // Walks the set in order until previousEvent equals the target; at that
                        // point event is the one after it and beforePrevious the one before it.
                        while (true) {
                            if (!eventIterator.hasNext()) {
                                event = null;
                                break;
                            }
                            event = eventIterator.next();
                            if (targetEvent.equals(previousEvent)) {
                                break;
                            }
                            beforePrevious = previousEvent;
                            previousEvent = event;
                        }

                        // When the target is the last event, the iterator runs out with
                        // previousEvent holding it, and it is removed with no follower to adjust.
                        if (event == null) {
                            collection.remove(previousEvent);
                        } else {
                            // The delta is rewritten only when the removal actually took something
                            // out of the set.
                            if (!collection.remove(previousEvent)) {
                                continue;
                            }
                            long currentTick = event.tick;
                            // The follower's delta becomes its distance from the surviving event
                            // before the target. For example, with ticks 0, 480 and 960 and the
                            // 480 event removed, the 960 event gets a delta of 960.
                            if (beforePrevious != null) {
                                long delta = currentTick - beforePrevious.tick;
                                event.delta.setValue((int) delta);
                                continue;
                            }
                            // With nothing before the target, the follower's delta is its own
                            // tick, counted from 0.
                            event.delta.setValue((int) currentTick);
                        }
                    }
                }
            }

            MidiFileWriter midi = controller.getMidi();
            SongPlayer newProcessor = new SongPlayer();
            newProcessor.sequencer = midi;
            // 500000 microseconds per quarter note is the MIDI default of 120 beats per minute.
            newProcessor.tempo = 500000;
            // Both ticksPerQuarter and the track resolution take the division from the file header.
            int resolution = newProcessor.ticksPerQuarter = midi.resolution;
            newProcessor.listeners = new HashMap<>();
            newProcessor.pending = new HashMap<>();

            // The player starts with a new Track from tick 0 that holds one TimeSignatureEvent and
            // measure 1; it is reset before being stored in processor.
            TimeSignatureEvent initEvent = new TimeSignatureEvent();
            Track newTrack = new Track(0L, 0L);
            newTrack.resolution = resolution;
            newTrack.addEvent(initEvent);
            newTrack.measure = 1;

            newProcessor.track = newTrack;
            newProcessor.reset();
            controller.processor = newProcessor;

            // Range mode puts the seek bar back on startProgress, moves the player to startTick
            // and adds another TimeSignatureEvent to its track.
            if (useRange) {
                seekBar.setProgress(startProgress);
                SongPlayer player = controller.getProcessor();
                player.position = controller.startTick;
                player.track.addEvent(new TimeSignatureEvent());
            }

            // When both this block and the range block run, the seek bar was just set to
            // startProgress, so both give the player the same position.
            if (targetMode != 0) {
                long progress = seekBar.getProgress();
                SongPlayer player = controller.getProcessor();
                // Converts seek-bar units to ticks through the same conversion used for startTick.
                player.position = AppUtils.computeTickForSeconds(progress, activity);
                player.track.addEvent(new TimeSignatureEvent());
            }

            // A new ActivityViews each start receives the player's MidiEventBase events.
            ActivityViews views = new ActivityViews(activity);
            SongPlayer processor = controller.getProcessor();

            // The view is registered both ways: listeners maps an event class to its listeners,
            // and pending maps a listener to its event classes. Both maps must be kept in step.
            HashMap listeners = processor.listeners;
            // The first registration creates the listener list for MidiEventBase; later ones
            // append to it.
            ArrayList group = (ArrayList) listeners.get(MidiEventBase.class);

            if (group == null) {
                ArrayList newGroup = new ArrayList<>();
                newGroup.add(views);
                listeners.put(MidiEventBase.class, newGroup);
            } else {
                group.add(views);
            }

            HashMap callbacks = processor.pending;
            // Keyed by the views object; the null branch creates its list of event classes.
            ArrayList callbackGroup = (ArrayList) callbacks.get(views);

            if (callbackGroup == null) {
                ArrayList newCallbackGroup = new ArrayList<>();
                newCallbackGroup.add(MidiEventBase.class);
                callbacks.put(views, newCallbackGroup);
            } else {
                callbackGroup.add(MidiEventBase.class);
            }

            // Started only after the listener is in both maps.
            controller.getProcessor().startWorker();
            initialized = true;
            ArrayList<Boolean> states = checkedStates;
            states.clear();

            ArrayList chordNames = ChordSets.sharpDimChordsA;
            for (String chordName : (ArrayList<String>) TrebleNoteNames.cSystemNotes()) {
                states.add(Boolean.FALSE);
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves this method as it is, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Parses midiPath and indexes, per channel, the notes that exist on the buttons, dropping
     * channels with none. It then names and sorts the channels, picks the accordion and bass
     * channels and groups each channel's ticks into steps. It posts PlaybackStopTask with 0 when
     * no channel is usable and 1 otherwise; sectionsByTrack is left as it was.
     */
    public final void loadMidiFile() {
        try {
            midi = new MidiFileWriter(new File(midiPath));
            notesByTrack.clear();
            chaptersByTrack.clear();

            // First pass: each channel that has a NoteOffEvent gets empty maps; a channel met
            // again is simply reset to empty maps, since nothing has been filled yet.
            for (TrackData track : getMidi().tracks) {
                for (MidiEventBase event : track.events) {
                    if (event instanceof NoteOffEvent) {
                        int channel = ((NoteOffEvent) event).channel;
                        chaptersByTrack.put(channel, new ArrayList<>());
                        HashMap<Long, ArrayList<String>> notes = new HashMap<>();
                        notesByTrack.put(channel, notes);
                    }
                }
            }

            fromMezquite = false;

            // Second pass; note-ons with velocity 0 are skipped, as MIDI uses them as note-offs.
            for (TrackData track : getMidi().tracks) {
                for (MidiEventBase event : track.events) {
                    if (event instanceof NoteOnEvent && ((NoteOnEvent) event).velocity > 0) {
                        NoteOnEvent noteOn = (NoteOnEvent) event;
                        for (String noteName : noteButtons.getArrayNotes()) {
                            // The loop variable name is unused, so the same test repeats once per
                            // NOTE_NAMES entry; the contains check below keeps each name once per
                            // tick.
                            for (String name : NOTE_NAMES) {
                                // The name is the pitch class plus data1 / 12, so data1 60 gives
                                // C5 and 61 gives C#5; only names equal to a button name are kept.
                                String note = "" + NOTE_NAMES.get(noteOn.data1 % 12) + (noteOn.data1 / 12);

                                if (Intrinsics.areEqual(note, noteName)) {
                                    // The channel's map must exist from the first pass; a tick's
                                    // list is created with its first note.
                                    if (!notesByTrack.get(noteOn.channel).containsKey(noteOn.tick)) {
                                        HashMap<Long, ArrayList<String>> notes = notesByTrack.get(noteOn.channel);
                                        Intrinsics.checkNotNull(notes);
                                        notes.put(noteOn.tick, new ArrayList<>());
                                    }

                                    HashMap<Long, ArrayList<String>> channelNotes = notesByTrack.get(noteOn.channel);
                                    Intrinsics.checkNotNull(channelNotes);
                                    ArrayList<String> tickNotes = channelNotes.get(noteOn.tick);
                                    if (tickNotes != null && !tickNotes.contains(noteName)) {
                                        HashMap<Long, ArrayList<String>> sameChannelNotes = notesByTrack.get(noteOn.channel);
                                        Intrinsics.checkNotNull(sameChannelNotes);
                                        ArrayList<String> sameTickNotes = sameChannelNotes.get(noteOn.tick);
                                        if (sameTickNotes != null) {
                                            sameTickNotes.add(noteName);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (event instanceof TextMetaEvent && ((TextMetaEvent) event).notice.contains("Mezquite")) {
                        fromMezquite = true;
                        System.out.println("Is From Mezquite");
                    }
                }
            }

            // Collected first and removed afterwards, because removing entries during the entrySet
            // loop would throw ConcurrentModificationException.
            ArrayList<Integer> emptyTracks = new ArrayList<>();
            for (Map.Entry<Integer, HashMap<Long, ArrayList<String>>> entry : notesByTrack.entrySet()) {
                if (entry.getValue().size() == 0) {
                    emptyTracks.add(entry.getKey());
                }
            }

            for (int track : emptyTracks) {
                notesByTrack.remove(track);
                chaptersByTrack.remove(track);
            }

            // Nothing playable: channelLabels and both part channels keep their old values, and
            // the stop task runs with mode 0.
            if (chaptersByTrack.isEmpty()) {
                midiPath = "";
                activity.runOnUiThread(new PlaybackStopTask(this, 0));
                return;
            }

            // Defaults come from the map's iteration order: the first key for the accordion and
            // the last for the bass. Program changes below can replace both.
            Iterator<Integer> firstKeys = chaptersByTrack.keySet().iterator();
            if (!firstKeys.hasNext()) {
                throw new NoSuchElementException("Collection is empty.");
            }
            accordionTrack = firstKeys.next();

            Iterator<Integer> lastKeys = chaptersByTrack.keySet().iterator();
            if (!lastKeys.hasNext()) {
                throw new NoSuchElementException("Collection is empty.");
            }
            Integer lastKey = lastKeys.next();
            while (lastKeys.hasNext()) {
                lastKey = lastKeys.next();
            }
            bassTrack = lastKey;

            channelLabels.clear();
            // Adds one "Ch. N" label per channel seen on NoteOffEvents, skipping the channels
            // dropped above, in the order they are first met.
            for (TrackData track : getMidi().tracks) {
                for (MidiEventBase event : track.events) {
                    if (event instanceof NoteOffEvent
                            && !channelLabels.contains("Ch. " + ((NoteOffEvent) event).channel)
                            && !emptyTracks.contains(((NoteOffEvent) event).channel)) {
                        String label = "Ch. " + ((NoteOffEvent) event).channel;
                        channelLabels.add(label);
                    }
                }
            }

            if (channelLabels.size() > 1) {
                // The list is reordered by ButtonOrderComparator before the counts are added, so
                // the dialog rows follow that order.
                ButtonOrderComparator comparator = new ButtonOrderComparator(0, this);
                if (channelLabels.size() > 1) {
                    Collections.sort(channelLabels, comparator);
                }
            }

            int index = 0;
            // Replacing entries with set leaves the list's structure unchanged, so this for-each
            // keeps running; label still holds the short "Ch. N" form.
            for (String label : channelLabels) {
                int current = index++;
                String instrument = "";
                int noteCount = 0;

                for (TrackData track : getMidi().tracks) {
                    for (MidiEventBase event : track.events) {
                        // Events that aren't NoteOffEvent instances are skipped, so the note-on
                        // and program checks below only see NoteOffEvent instances.
                        if (!(event instanceof NoteOffEvent)) continue;

                        // Counts every note-on of the channel across all tracks, velocity 0
                        // included. The channel number is every digit of label joined, for example
                        // 10 for "Ch. 10".
                        if (event instanceof NoteOnEvent) {
                            StringBuilder builder = new StringBuilder();
                            int length = label.length();
                            for (int i = 0; i < length; ++i) {
                                char c = label.charAt(i);
                                if (Character.isDigit(c)) {
                                    builder.append(c);
                                }
                            }

                            int trackNumber = Integer.parseInt(builder.toString());
                            if (trackNumber == ((NoteOnEvent) event).channel) {
                                noteCount++;
                            }
                        }

                        // The last program change for the channel sets the instrument text,
                        // indexing InstrumentType by the program number data1.
                        if (event instanceof ProgramChangeEvent) {
                            StringBuilder builder = new StringBuilder();
                            int length = label.length();
                            for (int i = 0; i < length; ++i) {
                                char c = label.charAt(i);
                                if (Character.isDigit(c)) {
                                    builder.append(c);
                                }
                            }

                            int trackNumber = Integer.parseInt(builder.toString());
                            ProgramChangeEvent setupEvent = (ProgramChangeEvent) event;
                            if (trackNumber == setupEvent.channel) {
                                int type = setupEvent.data1;
                                instrument = "- " + InstrumentType.values()[type];
                                boolean isBass = InstrumentType.values()[type].toString().contains("BASS");
                                int channel = setupEvent.channel;

                                // A BASS or ACCORDION name moves bassTrack or accordionTrack to
                                // this channel, overriding the defaults taken earlier.
                                if (isBass) {
                                    bassTrack = channel;
                                }

                                if (InstrumentType.values()[type].toString().contains("ACCORDION")) {
                                    accordionTrack = channel;
                                }
                            }
                        }
                    }
                }

                // For example, channel 3 with 240 notes and program p becomes "Ch. 3 - 240 notes -
                // " followed by InstrumentType.values()[p]; with no program change the label ends
                // in "notes ".
                channelLabels.set(current, channelLabels.get(current) + " - " + noteCount + " notes " + instrument);
                // A single channel leaves no separate bass part, so bassTrack becomes -1 even
                // after a BASS program.
                if (channelLabels.size() == 1) {
                    bassTrack = -1;
                }

                System.out.println(label + " Notes: " + noteCount);
            }

            for (Map.Entry<Integer, HashMap<Long, ArrayList<String>>> trackEntry : notesByTrack.entrySet()) {
                // TreeMap sorts the ticks in ascending order, which the skip logic needs: the
                // ticks absorbed into a step are exactly the ones that directly follow it.
                TreeMap<Long, ArrayList<String>> sortedNotes = new TreeMap<>(trackEntry.getValue());
                int skipCount = 0;

                for (Map.Entry<Long, ArrayList<String>> tickEntry : sortedNotes.entrySet()) {
                    // skipCount counts ticks already taken into the previous step, so they don't
                    // start steps of their own.
                    if (skipCount > 0) {
                        skipCount--;
                        continue;
                    }

                    ArrayList<NoteFingering> fingerings = new ArrayList<>();

                    // Scans the whole map for each step start. For example, with Mezquite ticks 0,
                    // 10 and 40, the step at 0 takes 0 and 10 and sets skipCount to 1; tick 10 is
                    // then skipped and 40 starts its own step.
                    for (Map.Entry<Long, ArrayList<String>> nextEntry : sortedNotes.entrySet()) {
                        boolean shouldMerge = false;

                        // Notes of Mezquite files within 25 ticks of each other form one step
                        if (fromMezquite) {
                            if (tickEntry.getKey() <= nextEntry.getKey()
                                    && nextEntry.getKey() <= tickEntry.getKey() + (long) 25) {
                                shouldMerge = true;
                            }
                        } else if (Intrinsics.areEqual(nextEntry.getKey(), tickEntry.getKey())) {
                            shouldMerge = true;
                        }

                        if (shouldMerge) {
                            for (String fingering : nextEntry.getValue()) {
                                fingerings.add(new NoteFingering(fingering, ""));
                            }

                            // The start tick itself adds no skip; only other ticks pulled into the
                            // step do.
                            if (!Intrinsics.areEqual(nextEntry.getKey(), tickEntry.getKey())) {
                                skipCount++;
                            }
                        }
                    }

                    // Steps are appended in tick order to the list that the first pass reset to
                    // empty.
                    ArrayList<ArrayList<NoteFingering>> groupedNotes =
                            chaptersByTrack.get(trackEntry.getKey());
                    if (groupedNotes != null) {
                        groupedNotes.add(fingerings);
                    }
                }
            }

            activity.runOnUiThread(new PlaybackStopTask(this, 1));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the parsed file, or throws Kotlin's UninitializedPropertyAccessException while
     * neither loadMidiFile nor startPlayback has set it; the throw null is never reached.
     */
    public final MidiFileWriter getMidi() {
        MidiFileWriter writer = midi;
        if (writer != null) {
            return writer;
        }
        Intrinsics.throwUninitializedPropertyAccessException("midi");
        throw null;
    }

    /**
     * Returns the player, or throws Kotlin's UninitializedPropertyAccessException before
     * startPlayback has built one.
     */
    public final SongPlayer getProcessor() {
        SongPlayer player = processor;
        if (player != null) {
            return player;
        }
        Intrinsics.throwUninitializedPropertyAccessException("processor");
        throw null;
    }

    /**
     * Maps a tick to a position by walking the checked channels' merged ticks in step order. It
     * returns how many ticks were passed before the first step starting at or after targetPos, or
     * the seek bar's maximum when no step does, and 0 when no channel is checked or targetPos is
     * 0.
     */
    public final int findPositionIndex(long targetPos) {
        HashMap<Integer, HashMap<Long, ArrayList<String>>> visibleNotes = new HashMap<>();
        // Each row i of the dialog is read together with channelLabels.get(i), so rows and labels
        // must match in count and order; without the container, nothing counts as checked.
        ViewGroup container = (LinearLayout) activity.getDialogChannels().findViewById(R.id.channelsContainer);
        Integer mergedKey = 0;

        if (container != null) {
            int i = 0;

            for (int count = container.getChildCount(); i < count; ++i) {
                ChannelRow channelRow = ChannelRow.bind(container.getChildAt(i));
                String label = channelLabels.get(i);

                ArrayList<String> channelIds = new ArrayList<>();
                Matcher matcher = Pattern.compile("[0-9]+").matcher(label);
                while (matcher.find()) {
                    channelIds.add(matcher.group());
                }

                // Only checked rows count, and the channel parsed from the label must have a map
                // in notesByTrack, or checkNotNull throws.
                if (((CheckBox) channelRow.checkBox).isChecked()) {
                    Integer channelId = Integer.parseInt(channelIds.get(0));
                    HashMap<Long, ArrayList<String>> notes = notesByTrack.get(Integer.parseInt(channelIds.get(0)));
                    Intrinsics.checkNotNull(notes);
                    visibleNotes.put(channelId, notes);
                }
            }
        }

        if (visibleNotes.isEmpty() || targetPos == 0L) {
            return 0;
        }

        // All checked channels merge into one map under key 0. Lists are copied on first insert,
        // so the addAll below never changes notesByTrack.
        HashMap<Integer, HashMap<Long, ArrayList<String>>> mergedNotes = new HashMap<>();
        mergedNotes.put(mergedKey, new HashMap<>());

        for (Map.Entry<Integer, HashMap<Long, ArrayList<String>>> visibleGroup : visibleNotes.entrySet()) {
            for (Map.Entry<Long, ArrayList<String>> noteEntry : visibleGroup.getValue().entrySet()) {
                HashMap<Long, ArrayList<String>> mergedGroup = mergedNotes.get(mergedKey);
                Intrinsics.checkNotNull(mergedGroup);

                if (mergedGroup.containsKey(noteEntry.getKey())) {
                    HashMap<Long, ArrayList<String>> existingGroup = mergedNotes.get(mergedKey);
                    Intrinsics.checkNotNull(existingGroup);
                    ArrayList<String> notes = existingGroup.get(noteEntry.getKey());
                    if (notes != null) {
                        notes.addAll(noteEntry.getValue());
                    }
                    continue;
                }

                HashMap<Long, ArrayList<String>> targetGroup = mergedNotes.get(mergedKey);
                Intrinsics.checkNotNull(targetGroup);
                targetGroup.put(noteEntry.getKey(), new ArrayList<>(noteEntry.getValue()));
            }
        }

        int index = 0;

        for (Map.Entry<Integer, HashMap<Long, ArrayList<String>>> mergedGroup : mergedNotes.entrySet()) {
            TreeMap<Long, ArrayList<String>> noteGroup = new TreeMap<>(mergedGroup.getValue());
            int skipCount = 0;

            for (Map.Entry<Long, ArrayList<String>> tickEntry : noteGroup.entrySet()) {
                if (skipCount > 0) {
                    skipCount--;
                } else {
                    for (Map.Entry<Long, ArrayList<String>> nextEntry : noteGroup.entrySet()) {
                        boolean shouldUse = false;

                        if (fromMezquite) {
                            if (tickEntry.getKey() <= nextEntry.getKey()
                                    && nextEntry.getKey() <= tickEntry.getKey() + (long) 25) {
                                shouldUse = true;
                            }
                        } else if (Intrinsics.areEqual(nextEntry.getKey(), tickEntry.getKey())) {
                            shouldUse = true;
                        }

                        if (shouldUse) {
                            // index counts ticks, not steps: a Mezquite step covering 0 and 10
                            // adds two. For example, non-Mezquite ticks 0, 480 and 960 with
                            // targetPos 500 return 2, and Mezquite ticks 0, 10 and 40 with
                            // targetPos 30 also return 2.
                            if (tickEntry.getKey() >= targetPos) {
                                return index;
                            }

                            ++index;
                            if (!Intrinsics.areEqual(nextEntry.getKey(), tickEntry.getKey())) {
                                ++skipCount;
                            }
                        }
                    }
                }
            }
        }

        // No step starts at or after targetPos, so the position is the end of the bar.
        return seekBar.getMax();
    }

    /**
     * Walks the same merged steps as findPositionIndex, counting ticks from 1, and returns the
     * start tick of the step holding the targetIndex-th tick; with showNote it returns where the
     * note ends when one is found. It returns 0 when no channel is checked or targetIndex is 0,
     * and the file's length in ticks when the count runs out.
     */
    public final long findTickAt(int targetIndex, boolean showNote) {
        HashMap<Integer, HashMap<Long, ArrayList<String>>> visibleNotes = new HashMap<>();
        ViewGroup container = (LinearLayout) activity.getDialogChannels().findViewById(R.id.channelsContainer);
        Integer mergedKey = 0;

        if (container != null) {
            int i = 0;
            for (int count = container.getChildCount(); i < count; ++i) {
                ChannelRow channelRow = ChannelRow.bind(container.getChildAt(i));
                String label = channelLabels.get(i);

                ArrayList<String> channelIds = new ArrayList<>();
                Matcher matcher = Pattern.compile("[0-9]+").matcher(label);
                while (matcher.find()) {
                    channelIds.add(matcher.group());
                }

                if (((CheckBox) channelRow.checkBox).isChecked()) {
                    Integer channelId = Integer.parseInt(channelIds.get(0));
                    HashMap<Long, ArrayList<String>> notes = notesByTrack.get(Integer.parseInt(channelIds.get(0)));
                    Intrinsics.checkNotNull(notes);
                    visibleNotes.put(channelId, notes);
                }
            }
        }

        if (visibleNotes.isEmpty() || targetIndex == 0) {
            return 0L;
        }

        HashMap<Integer, HashMap<Long, ArrayList<String>>> mergedNotes = new HashMap<>();
        mergedNotes.put(mergedKey, new HashMap<>());

        for (Map.Entry<Integer, HashMap<Long, ArrayList<String>>> visibleGroup : visibleNotes.entrySet()) {
            for (Map.Entry<Long, ArrayList<String>> noteEntry : visibleGroup.getValue().entrySet()) {
                HashMap<Long, ArrayList<String>> mergedGroup = mergedNotes.get(mergedKey);
                Intrinsics.checkNotNull(mergedGroup);

                if (mergedGroup.containsKey(noteEntry.getKey())) {
                    HashMap<Long, ArrayList<String>> existingGroup = mergedNotes.get(mergedKey);
                    Intrinsics.checkNotNull(existingGroup);
                    ArrayList<String> notes = existingGroup.get(noteEntry.getKey());
                    if (notes != null) {
                        notes.addAll(noteEntry.getValue());
                    }
                    continue;
                }

                HashMap<Long, ArrayList<String>> targetGroup = mergedNotes.get(mergedKey);
                Intrinsics.checkNotNull(targetGroup);
                targetGroup.put(noteEntry.getKey(), new ArrayList<>(noteEntry.getValue()));
            }
        }

        int matchCount = 0;

        for (Map.Entry<Integer, HashMap<Long, ArrayList<String>>> mergedGroup : mergedNotes.entrySet()) {
            TreeMap<Long, ArrayList<String>> noteGroup = new TreeMap<>(mergedGroup.getValue());
            int skipCount = 0;

            for (Map.Entry<Long, ArrayList<String>> tickEntry : noteGroup.entrySet()) {
                if (skipCount > 0) {
                    skipCount--;
                } else {
                    for (Map.Entry<Long, ArrayList<String>> nextEntry : noteGroup.entrySet()) {
                        boolean shouldUse = false;

                        if (fromMezquite) {
                            if (tickEntry.getKey() <= nextEntry.getKey()
                                    && nextEntry.getKey() <= tickEntry.getKey() + (long) 25) {
                                shouldUse = true;
                            }
                        } else if (Intrinsics.areEqual(nextEntry.getKey(), tickEntry.getKey())) {
                            shouldUse = true;
                        }

                        if (shouldUse) {
                            ++matchCount;
                            // For example, with ticks 0, 480 and 960 and no Mezquite grouping,
                            // targetIndex 2 returns 480; in a Mezquite step over 0 and 10,
                            // targetIndex 1 and 2 both return 0.
                            if (matchCount == targetIndex) {
                                if (showNote) {
                                    // After the step's note-on, return the tick where its note ends
                                    boolean foundTick = false;
                                    // Searches every track in list order with a single foundTick
                                    // flag, so the matching note-on can be in one track and the
                                    // returned end in a later one.
                                    for (TrackData track : getMidi().tracks) {
                                        for (MidiEventBase event : track.events) {
                                            if (event instanceof NoteOnEvent) {
                                                // Checked before the tick test, so the starting
                                                // note-on itself is never returned; the first
                                                // velocity-0 note-on after it, on any channel, ends
                                                // the search.
                                                if (foundTick) {
                                                    NoteOnEvent noteOn = (NoteOnEvent) event;
                                                    int velocity = noteOn.velocity;
                                                    if (velocity == 0) {
                                                        System.out.println("ignored "
                                                                + noteOn.tick + " "
                                                                + velocity);
                                                        return noteOn.tick;
                                                    }
                                                }

                                                long eventTick = ((NoteOnEvent) event).tick;
                                                Long key = tickEntry.getKey();
                                                // Every note-on at the step's tick sets foundTick
                                                // and overwrites ignoredTick.
                                                if (key != null && eventTick == key.longValue()) {
                                                    ignoredTick = ((NoteOnEvent) event).tick;
                                                    System.out.println("ignored");
                                                    foundTick = true;
                                                }
                                            }

                                            // A NoteReleaseEvent after the start ends the search
                                            // in the same way.
                                            if (event instanceof NoteReleaseEvent && foundTick) {
                                                NoteReleaseEvent release = (NoteReleaseEvent) event;
                                                System.out.println("ignored "
                                                        + release.tick + " "
                                                        + release.velocity);
                                                return release.tick;
                                            }
                                        }
                                    }
                                }

                                // Also reached when showNote finds no end after the start.
                                return tickEntry.getKey();
                            }

                            if (!Intrinsics.areEqual(nextEntry.getKey(), tickEntry.getKey())) {
                                ++skipCount;
                            }
                        }
                    }
                }
            }
        }

        return getMidi().lengthInTicks();
    }

    /**
     * Rebuilds the steps from the notes of the checked channels, merged as one part, and posts
     * them with DispatchTask mode 6; with no channel checked it resets the song and shows Free
     * instead.
     */
    public final void updateChannelUi() {
        if (tracksLocked) {
            return;
        }

        HashMap<Integer, HashMap<Long, ArrayList<String>>> visibleNotes = new HashMap<>();
        ViewGroup container = (LinearLayout) activity.getDialogChannels().findViewById(R.id.channelsContainer);

        if (container != null) {
            int i = 0;
            for (int count = container.getChildCount(); i < count; ++i) {
                ChannelRow channelRow = ChannelRow.bind(container.getChildAt(i));
                String label = channelLabels.get(i);

                ArrayList<String> channelIds = new ArrayList<>();
                Matcher matcher = Pattern.compile("[0-9]+").matcher(label);
                while (matcher.find()) {
                    channelIds.add(matcher.group());
                }

                if (((CheckBox) channelRow.checkBox).isChecked()) {
                    Integer channelId = Integer.parseInt(channelIds.get(0));
                    HashMap<Long, ArrayList<String>> notes = notesByTrack.get(Integer.parseInt(channelIds.get(0)));
                    Intrinsics.checkNotNull(notes);
                    visibleNotes.put(channelId, notes);
                }
            }
        }

        // Enabled here and disabled again only on the empty path below.
        statusText.setEnabled(true);

        if (visibleNotes.isEmpty()) {
            // Nothing checked: back to position 0 with autoPlay off.
            seekBar.setProgress(0);
            chordButtons.resetSong(false);
            chordButtons.autoPlay = false;
            statusText.setText("Free");
            statusText.setEnabled(false);
            return;
        }

        HashMap<Integer, HashMap<Long, ArrayList<String>>> splitNotes = new HashMap<>();
        splitNotes.put(0, new HashMap<>());

        for (Map.Entry<Integer, HashMap<Long, ArrayList<String>>> visibleGroup : visibleNotes.entrySet()) {
            int groupIndex = 0;

            // Debug output only: prints each tick of the channel in order with a count starting at
            // 1, and changes no state.
            for (Map.Entry<Long, ArrayList<String>> entry : new TreeMap<>(visibleGroup.getValue()).entrySet()) {
                ++groupIndex;
                Object time = entry.getKey();
                Object trackId = visibleGroup.getKey();
                Object notesArray = entry.getValue();
                String debug = groupIndex + " - " + time + " " + trackId + " -> " + notesArray;
                System.out.println(debug);
            }

            // Merges every checked channel into splitNotes under key 0, copying lists so
            // notesByTrack keeps its own.
            for (Map.Entry<Long, ArrayList<String>> entry : visibleGroup.getValue().entrySet()) {
                HashMap<Long, ArrayList<String>> existingNotes = splitNotes.get(0);
                Intrinsics.checkNotNull(existingNotes);

                if (existingNotes.containsKey(entry.getKey())) {
                    HashMap<Long, ArrayList<String>> existingGroup = splitNotes.get(0);
                    Intrinsics.checkNotNull(existingGroup);
                    ArrayList<String> noteValues = existingGroup.get(entry.getKey());
                    if (noteValues != null) {
                        noteValues.addAll(entry.getValue());
                    }
                    continue;
                }

                HashMap<Long, ArrayList<String>> targetGroup = splitNotes.get(0);
                Intrinsics.checkNotNull(targetGroup);
                targetGroup.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }

        ArrayList<ArrayList<NoteFingering>> fingeringChapters = new ArrayList<>();

        // Same grouping as in loadMidiFile, but over the merged channels: equal ticks, or ticks up
        // to 25 apart in Mezquite files, form one step.
        for (Map.Entry<Integer, HashMap<Long, ArrayList<String>>> splitGroup : splitNotes.entrySet()) {
            TreeMap<Long, ArrayList<String>> noteGroup = new TreeMap<>(splitGroup.getValue());
            int skipCount = 0;

            for (Map.Entry<Long, ArrayList<String>> tickEntry : noteGroup.entrySet()) {
                if (skipCount > 0) {
                    skipCount--;
                    continue;
                }

                ArrayList<NoteFingering> fingerings = new ArrayList<>();

                for (Map.Entry<Long, ArrayList<String>> nextEntry : noteGroup.entrySet()) {
                    boolean shouldUse = false;

                    if (fromMezquite) {
                        if (tickEntry.getKey() <= nextEntry.getKey()
                                && nextEntry.getKey() <= tickEntry.getKey() + (long) 25) {
                            shouldUse = true;
                        }
                    } else if (Intrinsics.areEqual(nextEntry.getKey(), tickEntry.getKey())) {
                        shouldUse = true;
                    }

                    if (shouldUse) {
                        for (String fingering : nextEntry.getValue()) {
                            fingerings.add(new NoteFingering(fingering, ""));
                        }

                        if (!Intrinsics.areEqual(nextEntry.getKey(), tickEntry.getKey())) {
                            skipCount++;
                        }
                    }
                }

                // Steps are added in tick order, since noteGroup is a TreeMap.
                fingeringChapters.add(fingerings);
            }
        }

        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(new DispatchTask(this, 6, fingeringChapters));
    }

    // Rethrows checked exceptions of the MIDI file loading without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
