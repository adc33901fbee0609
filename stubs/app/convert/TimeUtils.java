// Stand-in for the MIDI file library that the app's files call, written from its callers.
package app.convert;

/** Static helpers of the MIDI library: tick timing and hex text. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * Milliseconds that ticks last at a tempo of microsPerQuarter (500,000 = 120 bpm) with
     * resolution ticks per quarter, truncated: 960 ticks at 500,000 and 480 give 1000.
     */
    public static long ticksToMillis(long ticks, int microsPerQuarter, int resolution) {
        if (resolution <= 0) {
            throw new IllegalArgumentException("resolution must be positive: " + resolution);
        }
        return ticks * microsPerQuarter / (resolution * 1000L);
    }

    /** Returns radix when it is a valid radix (2 to 36), else throws IllegalArgumentException. */
    public static int checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range "
                    + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }

    /** Two upper-case hex digits of the unsigned byte, no prefix: (byte) 0x90 gives "90". */
    public static String byteToHex(byte value) {
        return String.format("%02X", value & 0xFF);
    }
}
