/*
 * Drives playback of a parsed MIDI song and turns its note events into the state of on-screen
 * buttons. reset rebuilds one event cursor per track and clears the started flag, and startWorker
 * then launches a single thread running a PLAY_SONG Task on this player. dispatchEvent filters
 * each event, applies tempo and time-signature changes to the player's own state, and forwards the
 * event to the listeners registered for its class and for MidiEventBase. notifyListeners handles
 * note events on channels whose track checkbox is ticked. It presses left-hand buttons by note
 * name, and it lights right-hand buttons by matching the held notes in the shared checkedStates
 * list against the chord table.
 */
package app.player;

import sorting.EntryComparator;
import tasks.Task;

import app.midi.MidiFileWriter;
import app.midi.TrackData;

import app.appset.StoreBinding;

import app.chords.ChordTable;
import app.chords.ChordSets;
import app.chords.TrebleNoteNames;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.midi.event.MidiEventBase;
import app.events.NoteOffEvent;
import app.events.NoteOnEvent;
import app.events.NoteReleaseEvent;

import app.midi.meta.TempoEvent;
import app.midi.meta.TimeSignatureEvent;

import com.calretro.mezquitechromaticaccordion.R;

import app.timing.Track;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.Regex;
import kotlin.sequences.SequencesKt;

public final class SongPlayer {
    /**
     * Holds the per-track event lists that reset turns into cursors.
     */
    public MidiFileWriter sequencer;
    /**
     * Receives time-signature events; its beat value decides whether dispatchEvent also dispatches
     * the track itself.
     */
    public Track track;
    /** Ticks played so far; the worker dispatches every event up to it. */
    public double position;
    /** Ticks per quarter note, from the file header. */
    public int ticksPerQuarter;
    /** Microseconds per quarter note: 500,000 (120 bpm) until a tempo event sets it. */
    public int tempo;
    /** Event class to its listeners. */
    public HashMap listeners;
    /** Listener to its event classes. */
    public HashMap pending;
    /**
     * One cursor per sequencer track, in track order, built by reset; null until the first reset.
     */
    public StoreBinding[] voices;
    /**
     * Set by startWorker and cleared by reset; while true, startWorker does nothing.
     */
    public boolean started;
    /**
     * The thread started by the most recent startWorker call that got past the started check.
     */
    public Thread worker;


    /**
     * Tempo and time-signature events are always handled. Other events are handled only when
     * groupEvents is non-null and holds at most 200 entries; otherwise the event is dropped
     * without notifying anyone.
     */
    public final void dispatchEvent(MidiEventBase c, ArrayList groupEvents) {

        // && binds tighter than ||, so the size limit of 200 applies only to the non-meta events.
        if (c.getClass().equals(TempoEvent.class) || c.getClass().equals(TimeSignatureEvent.class) ||
            groupEvents != null &&
            groupEvents.size() <= 200
            ) {

            if (c.getClass().equals(TempoEvent.class)) {
                // The tempo is stored before listeners run, so they already see the new tempo.
                this.tempo = ((TempoEvent) c).microsPerQuarter;

            } else if (c.getClass().equals(TimeSignatureEvent.class)) {

                Track track = this.track;

                // The beat is read before addEvent() changes it; the track is dispatched below only
                // if this value was non-zero.
                int inc = track.beat;
                int hadBeats;

                // inc + 1 == 1 holds exactly when beat is 0, so hadBeats is 0 for a fresh track
                // and 1 otherwise.
                if (inc + 1 == 1) {
                    hadBeats = 0;
                } else {
                    hadBeats = 1;
                }

                track.addEvent((TimeSignatureEvent) c);

                if (hadBeats != 0) {
                    // The track is passed in as an event. It is neither a TempoEvent nor a
                    // TimeSignatureEvent, so it gets through only when groupEvents is non-null
                    // with at most 200 entries, and then reaches the listeners for its own class
                    // and for MidiEventBase.
                    this.dispatchEvent(track, groupEvents);
                }
            }

            // Lookup is by exact runtime class, so listeners registered under an intermediate
            // superclass are not reached.
            this.notifyListeners(c, c.getClass());
            // Listeners under MidiEventBase hear every event that passes the filter; a listener
            // listed under both keys is called twice.
            this.notifyListeners(c, MidiEventBase.class);
        }
    }

    /**
     * Rewinds playback: the position goes to zero and every cursor restarts at its track's first
     * event.
     */
    public final void reset() {
        this.started = false;
        this.position = 0.0;
        // A freshly built TimeSignatureEvent goes through the same addEvent path that
        // dispatchEvent uses for events from the file.
        final TimeSignatureEvent c = new TimeSignatureEvent();
        this.track.addEvent(c);

        ArrayList<TrackData> channels = this.sequencer.tracks;
        // The array is sized only on the first reset; later resets reuse it and overwrite each
        // slot by track index.
        if (this.voices == null) {
            this.voices = new StoreBinding[channels.size()];
        }

        int index = 0;
        while (index < channels.size()) {
            StoreBinding[] v2 = this.voices;
            TrackData channel = channels.get(index);
            final StoreBinding voice = new StoreBinding(StoreBinding.CHANNEL_CURSOR);
            Iterator<MidiEventBase> iterator = channel.events.iterator();
            voice.iterator = iterator;
            // A new pending list replaces the old one, so nothing queued during an earlier play
            // carries over.
            voice.pending = new ArrayList<>();
            // For an empty track, current keeps whatever the StoreBinding constructor gave it.
            if (iterator.hasNext()) {
                voice.current = iterator.next();
            }
            v2[index] = voice;

            index++;
        }
    }

    /**
     * Pushes an event to every ActivityViews registered under clazz. A class with no list is a
     * no-op.
     */
    public final void notifyListeners(MidiEventBase c, Class clazz) {
        // The unchecked cast assumes every list stored in the listeners map holds ActivityViews.
        final ArrayList<ActivityViews> listeners = (ArrayList<ActivityViews>) ((ArrayList) this.listeners.get(clazz));
        if (listeners == null) {
            return;
        }

        for (ActivityViews contr : listeners) {
            // getClass() here only forces a NullPointerException for a null entry in the list.
            contr.getClass();
            Intrinsics.checkNotNullParameter(c, "event");

            // Only NoteOffEvent instances reach the button logic. The NoteOnEvent and
            // NoteReleaseEvent tests below sit inside this branch, so those events act only if
            // they are also NoteOffEvent instances.
            if (c instanceof NoteOffEvent) {

                ViewGroup viewgroup = contr.panel;
                if (viewgroup != null) {
                    int chInt = ((NoteOffEvent) c).channel;
                    int childCount = viewgroup.getChildCount();
                    // Panel child i is paired with channelLabels entry i, so the two must line up
                    // in order and count.
                    for (int i = 0; i < childCount; i++) {
                        View child = viewgroup.getChildAt(i);
                        CheckBox CheckBox = (CheckBox) child.findViewById(R.id.CheckBoxTrack);
                        // Channel number taken from the digits of the track label
                        Regex digits = new Regex("[0-9]+");
                        Object label = MidiPlayerController.channelLabels.get(i);
                        Intrinsics.checkNotNullExpressionValue(label, "get(...)");
                        // The first element mapped from the digit runs is parsed as the channel
                        // number. A label with no digits gives an empty list, and get(0) then
                        // throws.
                        List trackNumbers = SequencesKt.toList(SequencesKt.map(digits.findAll((CharSequence) label, 0), NoteLabelSelector.INSTANCE));
                        String trackNum = (String) trackNumbers.get(0);
                        if (chInt == Integer.parseInt(trackNum) && CheckBox.isChecked()) {
                            CompoundButton CheckBoxSync = contr.firstCheckBox;
                            Boolean bool = null;
                            if (CheckBoxSync != null) {
                                bool = CheckBoxSync.isChecked();
                            }
                            // checkNotNull throws when firstCheckBox is null; when that box is
                            // ticked, left-button updates are skipped.
                            Intrinsics.checkNotNull(bool);
                            if (!bool) {
                                // pressed is local to this event, so it only stops one event from
                                // setting pushes twice for the same name.
                                ArrayList<String> pressed = new ArrayList<>();
                                int j = 0;
                                for (Object str : contr.leftButtons.getArrayNotes()) {
                                    int k = j + 1;
                                    if (j < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    int l = 0;
                                    // The body never reads note, so the match runs once per
                                    // NOTE_NAMES entry for the same button. pressed lets only the
                                    // first pass set pushes, and later passes repeat showPushes.
                                    for (Object note : MidiPlayerController.NOTE_NAMES) {
                                        int nextNote = l + 1;
                                        if (l < 0) {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                        if (c instanceof NoteOnEvent) {
                                            int noteNumber = ((NoteOnEvent) c).data1;
                                            // A note number maps to name plus octave, e.g. 61
                                            // gives NOTE_NAMES[1] followed by "5".
                                            if (Intrinsics.areEqual("" + MidiPlayerController.NOTE_NAMES.get(noteNumber % 12) + (noteNumber / 12), str)) {
                                                if (!pressed.contains(str)) {
                                                    pressed.add((String) str);
                                                    contr.leftButtons.getPushes().set(j, true);
                                                    contr.leftButtons.getShowPushes().set(j, true);
                                                } else {
                                                    contr.leftButtons.getShowPushes().set(j, true);
                                                }
                                                int velocity = (((NoteOnEvent) c).velocity);
                                                // Velocity maps linearly to volume and is capped at
                                                // 1.0: 80 gives 0.8, and 127 gives 1.27, which
                                                // becomes 1.0.
                                                float volume = ((float) velocity) / 100.0f;
                                                Float f = (volume > 1.0f ? 1.0f : volume);

                                                contr.leftButtons.getArrayFadeVolume().put(j, f);

                                                // When no stream is recorded for button j, only the
                                                // stored fade volume changes.
                                                Integer in = contr.leftButtons.getArraySongsPlaying().get(j);
                                                if (in != null) {
                                                    contr.leftButtons.getSoundPool().setVolume(in, f.floatValue(), f.floatValue());
                                                }

                                                // A note-on with velocity 0 acts as a note-off, as
                                                // in the MIDI convention: the button is released and
                                                // its fade volume reset to 0.9.
                                                if (velocity == 0) {
                                                    contr.leftButtons.getPushes().set(j, false);
                                                    contr.leftButtons.getShowPushes().set(j, false);
                                                    contr.leftButtons.getArrayFadeVolume().put(j, Float.valueOf(0.9f));
                                                }

                                                // Notes outside the selected range are released again
                                                if (MidiPlayerController.rangeMode && (((NoteOnEvent) c).tick < MidiPlayerController.startTime || ((NoteOnEvent) c).tick > MidiPlayerController.ignoredTick)) {
                                                    contr.leftButtons.getPushes().set(j, false);
                                                    contr.leftButtons.getShowPushes().set(j, false);
                                                    contr.leftButtons.getArrayFadeVolume().put(j, Float.valueOf(0.9f));
                                                }
                                            }
                                        }

                                        // A release whose name and octave match the button clears
                                        // it the same way a zero-velocity note-on does.
                                        if (c instanceof NoteReleaseEvent && Intrinsics.areEqual("" + MidiPlayerController.NOTE_NAMES.get(((NoteReleaseEvent) c).data1 % 12) + (((NoteReleaseEvent) c).data1 / 12), str)) {
                                            contr.leftButtons.getPushes().set(j, false);
                                            contr.leftButtons.getShowPushes().set(j, false);
                                            contr.leftButtons.getArrayFadeVolume().put(j, Float.valueOf(0.9f));
                                        }
                                        l = nextNote;
                                    }
                                    j = k;
                                }
                            }
                        }

                        CheckBox CheckBoxB = (CheckBox) child.findViewById(R.id.CheckBoxTrack_B);
                        // The right-hand side uses the second track checkbox and parses the same
                        // channel number again from the label.
                        Integer trackN = Integer.parseInt((String) trackNumbers.get(0));
                        if (chInt == trackN && CheckBoxB.isChecked()) {
                            CompoundButton checkBCoupled = contr.secondCheckBox;
                            Boolean bool2 = null;
                            if (checkBCoupled != null) {
                                bool2 = Boolean.valueOf(checkBCoupled.isChecked());
                            }
                            // checkNotNull throws when secondCheckBox is null; when that box is
                            // ticked, the whole right-hand update is skipped.
                            Intrinsics.checkNotNull(bool2);

                            if (!bool2) {
                                ArrayList tableEntries = ChordSets.sharpDimChordsA;
                                int k2 = 0;
                                // checkedStates is indexed like cSystemNotes and lives on
                                // MidiPlayerController. Its held-note flags therefore persist
                                // across events until a matching release or a zero-velocity
                                // note-on clears them.
                                for (Object str : TrebleNoteNames.cSystemNotes()) {
                                    int nextK = k2 + 1;
                                    if (k2 < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    int l2 = 0;

                                    // As on the left side, str2 is unused, so each flag update
                                    // repeats once per NOTE_NAMES entry with the same result.
                                    for (Object str2 : MidiPlayerController.NOTE_NAMES) {
                                        int nextNote = l2 + 1;
                                        if (l2 < 0) {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                        if (c instanceof NoteOnEvent) {
                                            int noteNumber = ((NoteOnEvent) c).data1;
                                            if (Intrinsics.areEqual("" + MidiPlayerController.NOTE_NAMES.get(noteNumber % 12) + (noteNumber / 12), str)) {
                                                MidiPlayerController.checkedStates.set(k2, true);
                                                if (((NoteOnEvent) c).velocity == 0) {
                                                    MidiPlayerController.checkedStates.set(k2, false);
                                                }
                                            }
                                        }
                                        if ((c instanceof NoteReleaseEvent) && Intrinsics.areEqual("" + MidiPlayerController.NOTE_NAMES.get(((NoteReleaseEvent) c).data1 % 12) + (((NoteReleaseEvent) c).data1 / 12), str)) {
                                            MidiPlayerController.checkedStates.set(k2, false);
                                        }
                                        l2 = nextNote;
                                    }
                                    k2 = nextK;
                                }

                                ArrayList<String> pressed = new ArrayList<>();

                                int j = 0;
                                // Every right-hand button is cleared before recomputing. Any event
                                // reaching this point, including a release, darkens them all, and
                                // only a note-on below can light them again.
                                Iterator<Boolean> iterator = contr.rightButtons.getPushes().iterator();

                                while (iterator.hasNext()) {
                                    int c2 = j + 1;
                                    if (j < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    Boolean bool3 = (Boolean) iterator.next();
                                    contr.rightButtons.getPushes().set(j, false);
                                    contr.rightButtons.getShowPushes().set(j, false);
                                    j = c2;
                                }

                                int base = 0;
                                // pressed collects the cSystemNotes names whose flags are TRUE,
                                // each name once, giving the full held set rather than just this
                                // event's note.
                                for (Object ch : MidiPlayerController.checkedStates) {
                                    int nextBase = base + 1;
                                    if (base < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    if (Intrinsics.areEqual((Boolean) ch, Boolean.TRUE)) {
                                        ArrayList currentEntries = ChordSets.sharpDimChordsA;
                                        if (!pressed.contains(TrebleNoteNames.cSystemNotes().get(base))) {
                                            pressed.add((String) TrebleNoteNames.cSystemNotes().get(base));
                                        }
                                    }
                                    base = nextBase;
                                }

                                // Chord matching runs only for note-on events, so after a release
                                // the right-hand buttons stay dark until the next note-on.
                                if (c instanceof NoteOnEvent) {
                                    ArrayList<String> resolved = new ArrayList<>();
                                    // Match the held notes against the chord definitions
                                    Map<String, ArrayList<String>> mapChrod = MapsKt.toMap(CollectionsKt.sortedWith(MapsKt.toList(ChordTable.chordNotes), new EntryComparator(7)));

                                    for (Map.Entry<String, ArrayList<String>> entry : mapChrod.entrySet()) {

                                        // Only entries of one, three or four names can resolve;
                                        // entries of any other size are never added.
                                        if (entry.getValue().size() == 4) {
                                            if (pressed.size() >= 4) {
                                                if (pressed.containsAll(entry.getValue())) {
                                                    resolved.add(entry.getKey());

                                                    // When a four-note chord matches, each three-note
                                                    // entry also fully held clears the previously lit
                                                    // button and stamps this tick into timestamp.
                                                    for (Map.Entry<String, ArrayList<String>> entryB : mapChrod.entrySet()) {
                                                        if (entryB.getValue().size() == 3 && pressed.containsAll(entryB.getValue())) {
                                                            // selectedIndex is -1 until a bass button
                                                            // was lit in this playback.
                                                            if (contr.selectedIndex >= 0) {
                                                                contr.rightButtons.getPushes().set(contr.selectedIndex, false);
                                                                contr.rightButtons.getShowPushes().set(contr.selectedIndex, false);
                                                            }
                                                            contr.timestamp = ((NoteOnEvent) c).tick;
                                                        }
                                                    }
                                                }
                                            }
                                        } else {

                                            // timestamp blocks three-note matches at this same
                                            // tick, but only for entries visited after it was set.
                                            // For example, with four held names covering a
                                            // four-note entry and one of its three-note subsets,
                                            // the subset resolves too if it sorts before the
                                            // four-note entry, and is skipped if it sorts after.
                                            if (entry.getValue().size() == 3 && pressed.size() >= 3 && pressed.containsAll(entry.getValue()) && ((NoteOnEvent) c).tick != contr.timestamp) {
                                                    resolved.add(entry.getKey());
                                            }

                                            // A single-name entry resolves whenever that one name
                                            // is held, regardless of any chord match.
                                            if (entry.getValue().size() == 1 && pressed.containsAll(entry.getValue())) {
                                                resolved.add(entry.getKey());
                                            }
                                        }
                                    }
                                    int n4 = 0;
                                    // Each right-hand button whose note name equals a resolved key
                                    // is lit. If keys match buttons 2 and 5, both light and
                                    // selectedIndex ends at 5.
                                    Iterator<String> iterator2 = contr.rightButtons.getArrayNotes().iterator();

                                    while (iterator2.hasNext()) {
                                        int idx = n4 + 1;
                                        if (n4 < 0) {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }

                                        String str2 = iterator2.next();
                                        Iterator<String> iterator3 = resolved.iterator();

                                        while (iterator3.hasNext()) {
                                            String str = iterator3.next();
                                            // selectedIndex ends at the last matching button,
                                            // which the next four-note match clears.
                                            if (Intrinsics.areEqual(str, str2)) {
                                                contr.rightButtons.getPushes().set(n4, true);
                                                contr.rightButtons.getShowPushes().set(n4, true);
                                                contr.rightButtons.linkNeighbourNotes(n4);
                                                contr.selectedIndex = n4;
                                            }
                                        }
                                        n4 = idx;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * synchronized together with the started flag means repeated calls start at most one thread
     * until reset clears started.
     */
    public final synchronized void startWorker() {
        if (this.started) {
            return;
        }
        this.started = true;

        // The Task gets this player, so the worker shares its fields (position, tempo, voices)
        // with the calling thread.
        Thread thread = new Thread(new Task(Task.PLAY_SONG, this));

        this.worker = thread;
        thread.start();
    }
}
