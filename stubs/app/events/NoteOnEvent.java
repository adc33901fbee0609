// Stand-in for the MIDI file library that the app's files call, written from its callers.
package app.events;

/**
 * Note-on (status 0x9n). A note-on with velocity 0 is read as a NoteOnEvent with velocity 0: the
 * callers treat that case as the note's end themselves.
 */
public class NoteOnEvent extends NoteOffEvent {
    /** type must be 9. */
    public NoteOnEvent(long tick, int type, int channel, int data1, int velocity) {
        super(tick, type, channel, data1, velocity);
        if (type != 0x9) {
            throw new IllegalArgumentException("note-on type is 9, not " + type);
        }
    }
}
