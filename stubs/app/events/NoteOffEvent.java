// Stand-in for the MIDI file library that the app's files call, written from its callers.
package app.events;

import app.midi.event.MidiEventBase;

/**
 * A channel event: the common base of note-on (NoteOnEvent), note-off (NoteReleaseEvent) and
 * program change (ProgramChangeEvent). The callers use this name for the base, not for note-off:
 * they test "instanceof NoteOffEvent" to find every channel event and read its channel.
 * Instances of this class itself hold the channel events that have no subclass (polyphonic and
 * channel pressure, controller, pitch bend), so a file read and written back keeps them.
 */
public class NoteOffEvent extends MidiEventBase {
    /** Status high nibble: 0x8 to 0xE. */
    private final int type;
    /** Channel 0 to 15. */
    public int channel;
    /** First data byte: the note number of a note event, the program of a program change. */
    public int data1;
    /** Second data byte: the velocity of a note event; unused (0) for 0xC and 0xD. */
    public int velocity;

    /** type is the status nibble, e.g. 9 for note-on, 8 for note-off. */
    public NoteOffEvent(long tick, int type, int channel, int data1, int velocity) {
        super(tick, 0L);
        if (type < 0x8 || type > 0xE) {
            throw new IllegalArgumentException("not a channel event type: " + type);
        }
        this.type = type;
        this.channel = channel;
        this.data1 = data1;
        this.velocity = velocity;
        check();
    }

    private void check() {
        if (channel < 0 || channel > 15) {
            throw new IllegalArgumentException("channel out of range: " + channel);
        }
        if (data1 < 0 || data1 > 127 || velocity < 0 || velocity > 127) {
            throw new IllegalArgumentException("data byte out of range: " + data1 + ", " + velocity);
        }
    }

    @Override
    public byte[] encode() {
        check();
        byte status = (byte) ((type << 4) | channel);
        if (type == 0xC || type == 0xD) {
            return new byte[] {status, (byte) data1};
        }
        return new byte[] {status, (byte) data1, (byte) velocity};
    }
}
