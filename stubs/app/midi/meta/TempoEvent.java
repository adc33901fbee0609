// Stand-in for the MIDI file library that the app's files call, written from its callers.
package app.midi.meta;

import app.midi.event.MidiEventBase;

/**
 * Set tempo (FF 51 03 tt tt tt). microsPerQuarter is what a file holds; bpm is
 * 60,000,000 / microsPerQuarter (500,000 gives 120). Both are plain fields: a caller that
 * changes one sets the other too, and the writer uses microsPerQuarter.
 */
public class TempoEvent extends MidiEventBase {
    public float bpm;
    public int microsPerQuarter;

    public TempoEvent(int microsPerQuarter, long tick, long delta) {
        super(tick, delta);
        if (microsPerQuarter <= 0 || microsPerQuarter > 0xFFFFFF) {
            throw new IllegalArgumentException("microseconds per quarter out of range: " + microsPerQuarter);
        }
        this.microsPerQuarter = microsPerQuarter;
        this.bpm = 60_000_000f / microsPerQuarter;
    }

    @Override
    public byte[] encode() {
        int mpq = microsPerQuarter;
        if (mpq <= 0 || mpq > 0xFFFFFF) {
            throw new IllegalStateException("microseconds per quarter out of range: " + mpq);
        }
        return new byte[] {(byte) 0xFF, 0x51, 3, (byte) (mpq >> 16), (byte) (mpq >> 8), (byte) mpq};
    }
}
