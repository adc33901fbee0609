// Stand-in for the MIDI file library that the app's files call, written from its callers.
package app.midi.event;

import java.io.ByteArrayOutputStream;

/**
 * A delta time, stored in files as a variable-length quantity: 7 bits a byte, most significant
 * first, the high bit set on every byte but the last; at most 4 bytes, so 0 to 0x0FFFFFFF.
 * The app calls only setValue (through MidiEventBase.delta); the constructor and bytes() are the
 * codec's.
 */
public final class VariableLengthInt {
    public static final int MAX_VALUE = 0x0FFFFFFF;

    private int value;

    public VariableLengthInt(int value) {
        setValue(value);
    }

    public void setValue(int value) {
        if (value < 0 || value > MAX_VALUE) {
            throw new IllegalArgumentException("variable-length value out of range: " + value);
        }
        this.value = value;
    }

    /** The value as written in a file: 0 gives {0x00}, 128 gives {0x81, 0x00}. */
    public byte[] bytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream(4);
        int shift = 21;
        while (shift > 0 && (value >>> shift) == 0) {
            shift -= 7;
        }
        for (; shift > 0; shift -= 7) {
            out.write(((value >>> shift) & 0x7F) | 0x80);
        }
        out.write(value & 0x7F);
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
