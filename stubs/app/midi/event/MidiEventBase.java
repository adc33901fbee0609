// Stand-in for the MIDI file library that the app's files call, written from its callers.
package app.midi.event;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One event of a track. Tracks keep their events in a TreeSet in this order: by tick, and
 * events on the same tick in the order they were created (for a file read back, file order).
 * Two distinct events never compare equal, so the set never drops one; equals is identity.
 */
public abstract class MidiEventBase implements Comparable<MidiEventBase> {
    private static final AtomicLong CREATED = new AtomicLong();

    private final long creationOrder = CREATED.getAndIncrement();

    /** Absolute position in ticks from the start of the track. */
    public long tick;

    /**
     * Ticks since the previous event of the same track; TrackData.insertEvent and the reader keep
     * it equal to tick minus the previous event's tick. The writer works from tick alone.
     */
    public final VariableLengthInt delta;

    protected MidiEventBase(long tick, long delta) {
        if (delta < 0 || delta > VariableLengthInt.MAX_VALUE) {
            throw new IllegalArgumentException("delta out of range: " + delta);
        }
        this.tick = tick;
        this.delta = new VariableLengthInt((int) delta);
    }

    /**
     * Codec hook for MidiFileWriter (no app file calls it): the bytes that follow this event's
     * delta time in an MTrk chunk, or null for an event that is never stored in a file.
     */
    public byte[] encode() {
        return null;
    }

    @Override
    public int compareTo(MidiEventBase other) {
        int byTick = Long.compare(tick, other.tick);
        return byTick != 0 ? byTick : Long.compare(creationOrder, other.creationOrder);
    }
}
