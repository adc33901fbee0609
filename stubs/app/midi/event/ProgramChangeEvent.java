// Stand-in for the MIDI file library that the app's files call, written from its callers.
package app.midi.event;

import app.events.NoteOffEvent;

/** Program change (status 0xCn); the program number (0 to 127) is data1. */
public class ProgramChangeEvent extends NoteOffEvent {
    public ProgramChangeEvent(long tick, int channel, int program) {
        super(tick, 0xC, channel, program, 0);
    }
}
