// Stand-in for the MIDI file library that the app's files call, written from its callers.
package app.events;

/** Note-off (status 0x8n); velocity is the release velocity. */
public class NoteReleaseEvent extends NoteOffEvent {
    /** type must be 8. */
    public NoteReleaseEvent(long tick, int type, int channel, int data1, int velocity) {
        super(tick, type, channel, data1, velocity);
        if (type != 0x8) {
            throw new IllegalArgumentException("note-off type is 8, not " + type);
        }
    }
}
