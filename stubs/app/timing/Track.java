// Stand-in for the MIDI file library that the app's files call, written from its callers.
package app.timing;

import app.midi.event.MidiEventBase;
import app.midi.meta.TimeSignatureEvent;

/**
 * The player's metronome: an event of its own (the player dispatches it to the same listeners as
 * file events) that counts beat and measure. It is never stored in a file.
 */
public class Track extends MidiEventBase {
    /** Ticks per quarter note, from the file header. */
    public int resolution;
    /** Current measure, counted from 1. */
    public int measure;
    /** Current beat within the measure; 0 right after a time signature is set. */
    public int beat;

    public Track(long tick, long delta) {
        super(tick, delta);
    }

    /** A time signature takes effect: the beat count starts again. */
    public void addEvent(TimeSignatureEvent signature) {
        if (signature == null) {
            throw new NullPointerException("signature");
        }
        beat = 0;
    }
}
