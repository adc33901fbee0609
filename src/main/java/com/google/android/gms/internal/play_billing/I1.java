/*
 * Measures, writes and checks UTF-8. Measuring and writing start with a fast pass over leading
 * chars below 128, then a per-char loop that spends 1 to 4 bytes per code point; both throw H1_2
 * on an unpaired surrogate. Checking likewise skips leading non-negative bytes, then tests each
 * multi-byte sequence. A sequence cut off by the range end goes to a, and the range is accepted
 * only when a returns 0.
 */
package com.google.android.gms.internal.play_billing;

/**
 * UTF-8 encoding, length and validation helpers.
 */
public abstract class I1 {
    public static final int a = 0;

    static {
        boolean flagsSet = G1_2.e && G1_2.d;
        if (flagsSet) {
            // Reading the field makes sure P0_2 is initialised.
            int unused = P0_2.a;
        }
    }

    /**
     * Returns the packed state of an incomplete sequence that ends the range,
     * or -1 when the bytes read so far are malformed.
     */
    public static int a(byte[] bytes, int index, int limit) {
        // index is one past the lead byte (d passes start + 1), so remaining counts the bytes
        // after it. d calls this only when at most 2 such bytes remain, and any other count raises
        // AssertionError.
        int remaining = limit - index;
        int first = bytes[index - 1];
        if (remaining != 0) {
            if (remaining != 1) {
                if (remaining == 2) {
                    int second = bytes[index];
                    byte third = bytes[index + 1];
                    if (first <= -12 && second <= -65 && third <= -65) {
                        // The lead byte alone fills the low 8 bits of every packed value, and a
                        // negative lead makes them nonzero, so no packed value or -1 is ever 0. d
                        // therefore rejects every truncated sequence.
                        return first ^ second << 8 ^ third << 16;
                    }
                } else {
                    throw new AssertionError();
                }
            } else {
                int second = bytes[index];
                if (first <= -12 && second <= -65) {
                    return first ^ second << 8;
                }
            }
        } else if (first <= -12) {
            return first;
        }

        return -1;
    }

    /**
     * Writes the string as UTF-8 into the buffer starting at offset and returns the
     * position after the last byte written.
     */
    public static int b(String s, byte[] bytes, int offset, int length) {
        int charCount = s.length();
        int charIndex = 0;
        int limit = offset + length;

        char c;
        // The fast path copies chars below 128 one byte each while room remains, and stops at the
        // first wider char or at the range end.
        while (charIndex < charCount) {
            int byteIndex = charIndex + offset;
            if (byteIndex >= limit || (c = s.charAt(charIndex)) >= 128) {
                break;
            }

            bytes[byteIndex] = (byte) c;
            ++charIndex;
        }

        // An all-ASCII string that fits returns here; for example, "abc" at offset 5 returns 8.
        if (charIndex == charCount) {
            return offset + charCount;
        }

        int position = offset + charIndex;
        while (charIndex < charCount) {
            c = s.charAt(charIndex);
            // Each branch needs room for its whole sequence: 1 byte below 128, 2 below 2048,
            // otherwise 3, or 4 for a surrogate pair. A char whose bytes do not fit falls into the
            // next branch.
            if (c < 128 && position < limit) {
                bytes[position++] = (byte) c;
            } else if (c < 2048 && position <= limit - 2) {
                bytes[position] = (byte) (960 | c >>> 6);
                bytes[position + 1] = (byte) (c & 63 | 128);
                position += 2;
            } else if ((c >= '\ud800' && c <= '\udfff') || position > limit - 3) {
                if (position <= limit - 4) {
                    int nextIndex = charIndex + 1;
                    if (nextIndex != s.length()) {
                        char low = s.charAt(nextIndex);
                        if (Character.isSurrogatePair(c, low)) {
                            int codePoint = Character.toCodePoint(c, low);
                            bytes[position] = (byte) (codePoint >>> 18 | 240);
                            bytes[position + 1] = (byte) (codePoint >>> 12 & 63 | 128);
                            bytes[position + 2] = (byte) (codePoint >>> 6 & 63 | 128);
                            bytes[position + 3] = (byte) (codePoint & 63 | 128);
                            position += 4;
                            charIndex = nextIndex + 1;
                            continue;
                        }
                        charIndex = nextIndex;
                    }

                    throw new H1_2(--charIndex, charCount);
                }

                // Without room, an unpaired surrogate is still reported as H1_2. Any other char
                // that does not fit gives ArrayIndexOutOfBoundsException naming the char and
                // position. For example, a char of 233 with one byte left reaches here, since the
                // 2-byte branch needs position <= limit - 2.
                if (c >= '\ud800' && c <= '\udfff') {
                    int nextIndex = charIndex + 1;
                    if (nextIndex == s.length() || !Character.isSurrogatePair(c, s.charAt(nextIndex))) {
                        throw new H1_2(charIndex, charCount);
                    }
                }

                StringBuilder message = new StringBuilder("Failed writing ");
                message.append(c);
                message.append(" at index ");
                message.append(position);
                throw new ArrayIndexOutOfBoundsException(message.toString());
            } else {
                bytes[position] = (byte) (c >>> 12 | 480);
                bytes[position + 1] = (byte) (c >>> 6 & 63 | 128);
                bytes[position + 2] = (byte) (c & 63 | 128);
                position += 3;
            }

            ++charIndex;
        }

        return position;
    }

    /**
     * Returns the number of bytes the string takes when encoded as UTF-8.
     */
    public static int c(String s) {
        int length = s.length();
        int extra = 0;

        int index;
        // Leading chars below 128 cost one byte each, which utf8Length already counts by starting
        // at length.
        for (index = 0; index < length && s.charAt(index) < 128; ++index) {
        }

        int utf8Length = length;
        while (index < length) {
            char c = s.charAt(index);
            if (c < 2048) {
                // Adds 1 only for chars from 128 to 2047, because 127 - c is then negative and >>>
                // 31 turns the sign bit into 1. For example, c = 233 gives 1 and c = 65 gives 0.
                utf8Length += 127 - c >>> 31;
                ++index;
            } else {
                // From the first char at or above 2048, the rest of the string is counted here.
                // Each such char adds 2 extra, for 3 bytes. A valid surrogate pair adds 2 extra
                // and skips its low half, giving 4 bytes for 2 chars. A surrogate whose code point
                // is below 65536 is unpaired and throws H1_2.
                int total = s.length();

                for (; index < total; ++index) {
                    char rest = s.charAt(index);
                    if (rest < 2048) {
                        extra += 127 - rest >>> 31;
                    } else {
                        extra += 2;
                        if (rest >= 55296 && rest <= 57343) {
                            if (Character.codePointAt(s, index) < 65536) {
                                throw new H1_2(index, total);
                            }

                            ++index;
                        }
                    }
                }
                utf8Length += extra;
                break;
            }
        }

        // A sum that wrapped past the int maximum ends up below length; the message adds 2^32 to
        // print the true count.
        if (utf8Length < length) {
            StringBuilder message = new StringBuilder("UTF-8 length does not fit in int: ");
            message.append(utf8Length + 4294967296L);
            throw new IllegalArgumentException(message.toString());
        } else {
            return utf8Length;
        }
    }

    /**
     * Returns whether the bytes between index and limit form well-formed UTF-8.
     */
    public static boolean d(byte[] bytes, int index, int limit) {
        // Leading non-negative bytes are single-byte chars, so a range made only of them is valid
        // at once.
        for (; index < limit && bytes[index] >= 0; ++index) {
        }

        if (index >= limit) {
            return true;
        }

        while (index < limit) {
            int start = index;
            int next = start + 1;
            int lead = bytes[start];
            if (lead >= 0) {
                index = next;
                continue;
            }

            int state;
            // Leads below -32 start 2-byte sequences: the lead must be at least -62 and the next
            // byte inside the range and at most -65.
            if (lead < -32) {
                if (next < limit) {
                    if (lead >= -62 && bytes[next] <= -65) {
                        index = next + 1;
                        continue;
                    }

                    return false;
                }

                // A two-byte sequence cut off by the end of the range.
                return false;
            } else if (lead >= -16) {
                // Leads from -16 up need three following bytes inside the range, each at most -65,
                // plus the combined lead and second-byte test. If fewer bytes remain, the sequence
                // goes to a.
                if (next < limit - 2) {
                    int second = bytes[next];
                    int third = start + 2;
                    if (second <= -65 && (second + 112 + (lead << 28) >> 30) == 0) {
                        int fourth = start + 3;
                        if (bytes[third] <= -65 && bytes[fourth] <= -65) {
                            index = start + 4;
                            continue;
                        }
                    }

                    return false;
                }

                state = a(bytes, next, limit);
            } else {
                // The remaining leads need two following bytes. Leads -32 and -19 also bound the
                // second byte from below or above.
                if (next < limit - 1) {
                    int second = bytes[next];
                    int third = start + 2;
                    if (second <= -65 && (lead != -32 || second >= -96) && (lead != -19 || second < -96) && bytes[third] <= -65) {
                        index = third + 1;
                        continue;
                    }

                    return false;
                }

                state = a(bytes, next, limit);
            }

            // Only a sequence cut off at the range end reaches this line, so the loop always ends
            // here.
            return state == 0;
        }

        return true;
    }
}
