// Stand-in for the MIDI file library that the app's files call, written from its callers.
package app.midi;

import app.events.NoteOffEvent;
import app.events.NoteOnEvent;
import app.events.NoteReleaseEvent;
import app.midi.event.MidiEventBase;
import app.midi.event.ProgramChangeEvent;
import app.midi.event.VariableLengthInt;
import app.midi.meta.TempoEvent;
import app.midi.meta.TextMetaEvent;
import app.midi.meta.TimeSignatureEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * A Standard MIDI File of format 0 or 1 (format 2 is read and written as is) with a resolution in
 * ticks per quarter note. Reading keeps note on/off (a note-on with velocity 0 stays a NoteOnEvent
 * with velocity 0), program change and the other channel events, tempo, time signature and the
 * text events 01 to 07; other meta and system-exclusive events are skipped. Running status is
 * understood on reading; writing always writes the status byte.
 */
public class MidiFileWriter {
    /** 0: one track; 1: several tracks played together. */
    public int format = 1;
    /** Track count of the file read; write() takes the count from tracks. */
    public int trackCount;
    /** Ticks per quarter note. */
    public int resolution = 480;
    public ArrayList<TrackData> tracks = new ArrayList<>();

    /** An empty format-1 file at 480 ticks per quarter note. */
    public MidiFileWriter() {
    }

    /**
     * Reads file; an unreadable or malformed file throws UncheckedIOException, since the callers
     * declare no checked exceptions.
     */
    public MidiFileWriter(File file) {
        try {
            new Reader(Files.readAllBytes(file.toPath()), this).readFile();
        } catch (IOException unreadable) {
            throw new UncheckedIOException(unreadable);
        } catch (IllegalArgumentException invalid) {
            // A value the event classes refuse (e.g. a time signature of 0/4) is a malformed file.
            throw new UncheckedIOException(new IOException("malformed MIDI file: " + invalid.getMessage(), invalid));
        }
    }

    /** Length of the longest track in ticks (its last event's tick). */
    public long lengthInTicks() {
        long length = 0L;
        for (TrackData track : tracks) {
            length = Math.max(length, track.trackLength());
        }
        return length;
    }

    /** Writes the header and every track, each closed with an end-of-track event. */
    public void write(File file) throws IOException {
        byte[] bytes = toBytes();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    private byte[] toBytes() throws IOException {
        if (format < 0 || format > 2) {
            throw new IOException("unknown MIDI file format " + format);
        }
        if (format == 0 && tracks.size() != 1) {
            throw new IOException("format 0 holds exactly one track, not " + tracks.size());
        }
        if (tracks.size() > 0xFFFF) {
            throw new IOException("too many tracks: " + tracks.size());
        }
        if (resolution <= 0 || resolution > 0x7FFF) {
            throw new IOException("resolution out of range: " + resolution);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("MThd".getBytes(StandardCharsets.US_ASCII));
        writeInt(out, 6);
        writeShort(out, format);
        writeShort(out, tracks.size());
        writeShort(out, resolution);
        for (TrackData track : tracks) {
            byte[] body = trackBody(track);
            out.writeBytes("MTrk".getBytes(StandardCharsets.US_ASCII));
            writeInt(out, body.length);
            out.writeBytes(body);
        }
        return out.toByteArray();
    }

    private static byte[] trackBody(TrackData track) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long previousTick = 0L;
        for (MidiEventBase event : track.events) {
            byte[] data = event.encode();
            if (data == null) {
                continue;
            }
            writeDelta(out, event.tick - previousTick);
            out.writeBytes(data);
            previousTick = event.tick;
        }
        writeDelta(out, track.endDelta);
        out.writeBytes(new byte[] {(byte) 0xFF, 0x2F, 0});
        return out.toByteArray();
    }

    private static void writeDelta(ByteArrayOutputStream out, long delta) throws IOException {
        if (delta < 0 || delta > VariableLengthInt.MAX_VALUE) {
            throw new IOException("delta time out of range: " + delta);
        }
        out.writeBytes(new VariableLengthInt((int) delta).bytes());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value >>> 8);
        out.write(value);
    }

    /** Parser over the whole file's bytes. */
    private static final class Reader {
        private final byte[] bytes;
        private final MidiFileWriter file;
        private int pos;

        Reader(byte[] bytes, MidiFileWriter file) {
            this.bytes = bytes;
            this.file = file;
        }

        void readFile() throws IOException {
            if (bytes.length < 14 || !"MThd".equals(ascii(0, 4))) {
                throw new IOException("not a Standard MIDI File (no MThd header)");
            }
            pos = 4;
            long headerLength = u32();
            if (headerLength < 6 || headerLength > bytes.length - pos) {
                throw new IOException("bad MThd length " + headerLength);
            }
            int headerEnd = pos + (int) headerLength;
            int format = u16();
            int declaredTracks = u16();
            int division = u16();
            if (format > 2) {
                throw new IOException("unknown MIDI file format " + format);
            }
            if ((division & 0x8000) != 0) {
                throw new IOException("SMPTE time division is not supported");
            }
            if (division == 0) {
                throw new IOException("resolution 0 in MThd");
            }
            pos = headerEnd;
            file.format = format;
            file.resolution = division;
            file.tracks = new ArrayList<>();
            // Chunks other than MTrk are skipped; a file that ends early keeps the tracks read.
            while (file.tracks.size() < declaredTracks && pos + 8 <= bytes.length) {
                String id = ascii(pos, 4);
                pos += 4;
                long length = u32();
                if (length > bytes.length - pos) {
                    throw new IOException("chunk " + id + " runs past the end of the file");
                }
                int end = pos + (int) length;
                if ("MTrk".equals(id)) {
                    file.tracks.add(readTrack(end));
                }
                pos = end;
            }
            file.trackCount = file.tracks.size();
        }

        private TrackData readTrack(int end) throws IOException {
            TrackData track = new TrackData();
            long tick = 0L;
            int runningStatus = -1;
            while (pos < end) {
                tick += vlq(end);
                int b = u8(end);
                if (b == 0xFF) {
                    runningStatus = -1;
                    int type = u8(end);
                    int length = (int) vlq(end);
                    if (length > end - pos) {
                        throw new IOException("meta event runs past the end of its track");
                    }
                    int dataStart = pos;
                    pos += length;
                    if (type == 0x2F) {
                        track.endDelta = tick - track.trackLength();
                        break;
                    }
                    MidiEventBase event = meta(type, dataStart, length, tick);
                    if (event != null) {
                        track.insertEvent(event);
                    }
                } else if (b == 0xF0 || b == 0xF7) {
                    runningStatus = -1;
                    int length = (int) vlq(end);
                    if (length > end - pos) {
                        throw new IOException("system exclusive event runs past the end of its track");
                    }
                    pos += length;
                } else {
                    int status;
                    int data1;
                    if ((b & 0x80) != 0) {
                        if (b >= 0xF0) {
                            throw new IOException(String.format("status byte %02X not allowed in a track", b));
                        }
                        status = b;
                        runningStatus = b;
                        data1 = u8(end);
                    } else {
                        if (runningStatus < 0) {
                            throw new IOException("data byte without a running status at offset " + (pos - 1));
                        }
                        status = runningStatus;
                        data1 = b;
                    }
                    int type = status >> 4;
                    int channel = status & 0x0F;
                    int data2 = (type == 0xC || type == 0xD) ? 0 : u8(end);
                    if (data1 > 0x7F || data2 > 0x7F) {
                        throw new IOException("data byte with the high bit set at offset " + (pos - 1));
                    }
                    track.insertEvent(channelEvent(tick, type, channel, data1, data2));
                }
            }
            return track;
        }

        private static NoteOffEvent channelEvent(long tick, int type, int channel, int data1, int data2) {
            switch (type) {
                case 0x9:
                    return new NoteOnEvent(tick, type, channel, data1, data2);
                case 0x8:
                    return new NoteReleaseEvent(tick, type, channel, data1, data2);
                case 0xC:
                    return new ProgramChangeEvent(tick, channel, data1);
                default:
                    return new NoteOffEvent(tick, type, channel, data1, data2);
            }
        }

        private MidiEventBase meta(int type, int start, int length, long tick) throws IOException {
            if (type >= 0x01 && type <= 0x07) {
                return new TextMetaEvent(tick, 0L, type,
                        new String(bytes, start, length, StandardCharsets.ISO_8859_1));
            }
            if (type == 0x51) {
                if (length < 3) {
                    throw new IOException("short tempo event");
                }
                int mpq = (bytes[start] & 0xFF) << 16 | (bytes[start + 1] & 0xFF) << 8 | (bytes[start + 2] & 0xFF);
                if (mpq == 0) {
                    throw new IOException("tempo of 0 microseconds per quarter");
                }
                return new TempoEvent(mpq, tick, 0L);
            }
            if (type == 0x58) {
                if (length < 4) {
                    throw new IOException("short time signature event");
                }
                int power = bytes[start + 1] & 0xFF;
                if (power > 7) {
                    throw new IOException("time signature denominator 2^" + power + " out of range");
                }
                TimeSignatureEvent signature = new TimeSignatureEvent();
                signature.setTimeSignature(bytes[start] & 0xFF, 1 << power, bytes[start + 2] & 0xFF,
                        bytes[start + 3] & 0xFF);
                signature.tick = tick;
                return signature;
            }
            return null;
        }

        private long vlq(int end) throws IOException {
            long value = 0L;
            for (int i = 0; i < 4; i++) {
                int b = u8(end);
                value = (value << 7) | (b & 0x7F);
                if ((b & 0x80) == 0) {
                    return value;
                }
            }
            throw new IOException("variable-length quantity longer than 4 bytes at offset " + (pos - 4));
        }

        private int u8(int end) throws IOException {
            if (pos >= end) {
                throw new IOException("track data ends in the middle of an event");
            }
            return bytes[pos++] & 0xFF;
        }

        private int u16() {
            int value = (bytes[pos] & 0xFF) << 8 | (bytes[pos + 1] & 0xFF);
            pos += 2;
            return value;
        }

        private long u32() {
            long value = 0L;
            for (int i = 0; i < 4; i++) {
                value = (value << 8) | (bytes[pos++] & 0xFF);
            }
            return value;
        }

        private String ascii(int start, int length) {
            return new String(bytes, start, length, StandardCharsets.US_ASCII);
        }
    }
}
