// Stand-in for the MIDI file library that the app's files call, written from its callers.
package app.midi;

import app.midi.event.MidiEventBase;

import java.util.TreeSet;

/** One track (an MTrk chunk): its events sorted by tick, and the delta of its end-of-track. */
public class TrackData {
    /** Sorted by tick; events on one tick keep the order in which they were created. */
    public final TreeSet<MidiEventBase> events = new TreeSet<>();
    /** Ticks from the last event to the end of track (FF 2F 00). */
    public long endDelta;

    public TrackData() {
    }

    /** Tick of the last event, 0 for an empty track; endDelta is not counted. */
    public long trackLength() {
        return events.isEmpty() ? 0L : events.last().tick;
    }

    /**
     * Adds the event in tick order and sets its delta from the event before it, and the delta of
     * the event after it from this one.
     */
    public void insertEvent(MidiEventBase event) {
        events.add(event);
        MidiEventBase before = events.lower(event);
        event.delta.setValue(toDelta(event.tick - (before == null ? 0L : before.tick)));
        MidiEventBase after = events.higher(event);
        if (after != null) {
            after.delta.setValue(toDelta(after.tick - event.tick));
        }
    }

    /** Removes every event. */
    public void clearEvents() {
        events.clear();
    }

    private static int toDelta(long ticks) {
        if (ticks < 0 || ticks > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("delta out of range: " + ticks);
        }
        return (int) ticks;
    }
}
