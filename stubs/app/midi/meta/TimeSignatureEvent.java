// Stand-in for the MIDI file library that the app's files call, written from its callers.
package app.midi.meta;

import app.midi.event.MidiEventBase;

/**
 * Time signature, FF 58 04 nn dd cc bb. A new one is 4/4 with 24 MIDI clocks per metronome click
 * and 8 thirty-second notes per quarter, at tick 0.
 */
public class TimeSignatureEvent extends MidiEventBase {
    private int numerator = 4;
    private int denominator = 4;
    private int meter = 24;
    private int division = 8;

    public TimeSignatureEvent() {
        super(0L, 0L);
    }

    /**
     * denominator is the note value itself (4 for a quarter), a power of two from 1 to 128; the
     * file stores its base-2 logarithm. meter: MIDI clocks per click; division: 32nd notes per
     * quarter.
     */
    public void setTimeSignature(int numerator, int denominator, int meter, int division) {
        if (numerator < 1 || numerator > 255 || meter < 0 || meter > 255 || division < 0 || division > 255) {
            throw new IllegalArgumentException("time signature out of range");
        }
        if (denominator < 1 || denominator > 128 || Integer.bitCount(denominator) != 1) {
            throw new IllegalArgumentException("denominator is not a power of two up to 128: " + denominator);
        }
        this.numerator = numerator;
        this.denominator = denominator;
        this.meter = meter;
        this.division = division;
    }

    @Override
    public byte[] encode() {
        return new byte[] {(byte) 0xFF, 0x58, 4, (byte) numerator,
                (byte) Integer.numberOfTrailingZeros(denominator), (byte) meter, (byte) division};
    }
}
