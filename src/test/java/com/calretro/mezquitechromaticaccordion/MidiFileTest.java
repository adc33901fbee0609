/*
 * Tests of the MIDI file model. A song built in memory is written, read back and compared, first
 * event by event and then byte for byte against a second write. A hand-made file checks that delta
 * times and running status are read as a MIDI file means them. content() flattens a file into
 * strings, so one assertEquals compares whole files and a failure shows the first event that
 * differs.
 */
package com.calretro.mezquitechromaticaccordion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.events.NoteOffEvent;
import app.events.NoteOnEvent;
import app.events.NoteReleaseEvent;
import app.midi.MidiFileWriter;
import app.midi.TrackData;
import app.midi.event.MidiEventBase;
import app.midi.event.ProgramChangeEvent;
import app.midi.meta.TempoEvent;
import app.midi.meta.TextMetaEvent;
import app.midi.meta.TimeSignatureEvent;

/** The MIDI file model (stubs/app/midi): what it writes it reads back, as a MIDI file means it. */
public class MidiFileTest {
    /** Each event of each track as tick, class and the bytes it is stored as; then the track's end. */
    private static List<String> content(MidiFileWriter file) {
        List<String> content = new ArrayList<>();
        // The header line makes a change of format or resolution fail the comparison too.
        content.add("format " + file.format + ", " + file.resolution + " ticks per quarter");
        for (TrackData track : file.tracks) {
            for (MidiEventBase event : track.events) {
                StringBuilder bytes = new StringBuilder();
                for (byte b : event.encode()) {
                    // Masking with 0xFF stops sign extension, so (byte) 0x90 prints as "90" rather
                    // than as a negative number.
                    bytes.append(String.format(" %02X", b & 0xFF));
                }
                content.add(event.tick + " " + event.getClass().getSimpleName() + bytes);
            }
            // endDelta is the gap in ticks between the last event and the end of the track, so it
            // is compared as well.
            content.add("end of track after " + track.endDelta);
        }
        return content;
    }

    @Test
    public void aFileWrittenAndReadBackIsEqual() throws Exception {
        MidiFileWriter song = new MidiFileWriter();
        song.resolution = 96;
        TrackData header = new TrackData();
        TimeSignatureEvent threeFour = new TimeSignatureEvent();
        // Three-four time, with the standard 24 MIDI clocks per click and 8 thirty-second notes
        // per quarter.
        threeFour.setTimeSignature(3, 4, 24, 8);
        header.insertEvent(threeFour);
        // 600000 microseconds per quarter is 100 bpm.
        header.insertEvent(new TempoEvent(600000, 0L, 0L));
        header.insertEvent(new TextMetaEvent(0L, 0L, 2, "Copyright created with Mezquite Chromatic"));
        header.insertEvent(new TempoEvent(400000, 20000L, 0L));
        TrackData notes = new TrackData();
        notes.insertEvent(new ProgramChangeEvent(0L, 1, 33));
        notes.insertEvent(new NoteOnEvent(0L, 9, 1, 40, 90));
        notes.insertEvent(new NoteReleaseEvent(200L, 8, 1, 40, 0));
        notes.insertEvent(new NoteOnEvent(200L, 9, 1, 43, 127));
        // 16583 - 200 = 16383, the largest delta that fits in two bytes of a variable-length
        // quantity, so the widest two-byte case gets written and read back.
        notes.insertEvent(new NoteOnEvent(16583L, 9, 1, 43, 0));
        // Type 0xE is the pitch-bend status, so a channel message that is not a note also goes
        // through the model.
        notes.insertEvent(new NoteOffEvent(16583L, 0xE, 1, 0, 64));
        // 96 ticks, one quarter note at this resolution, between the last event and the end of the
        // track.
        notes.endDelta = 96;
        song.tracks.add(header);
        song.tracks.add(notes);
        File first = File.createTempFile("song", ".mid");
        song.write(first);

        MidiFileWriter read = new MidiFileWriter(first);
        // Same events after the read, then the same bytes after writing the read copy, so nothing
        // is lost or reordered either way.
        assertEquals(content(song), content(read));
        File second = File.createTempFile("song", ".mid");
        read.write(second);
        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(second.toPath()));
    }

    @Test
    public void runningStatusAndDeltaTimesReadRight() throws Exception {
        int[] track = {
                0x00, 0x90, 0x3C, 0x64,             // 0: note-on C, velocity 100
                0x81, 0x00, 0x3C, 0x00,             // +128, running status: note-on C, velocity 0
                0x00, 0x40, 0x64,                   // +0, running status: note-on E
                0x83, 0x60, 0xFF, 0x51, 0x03, 0x07, 0xA1, 0x20, // +480: tempo 500000
                0x00, 0x80, 0x40, 0x40,             // +0: note-off E
                0x00, 0xC1, 0x15,                   // +0: program 21 on channel 1
                0x81, 0x80, 0x00, 0x16,             // +16384, running status: program 22
                0x00, 0xFF, 0x2F, 0x00};
        // MThd with length 6, format 0, one track and 0x60 = 96 ticks per quarter, then MTrk; the
        // track length fits in the last byte only because the track is under 256 bytes.
        int[] header = {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 0x60, 'M', 'T', 'r', 'k', 0, 0, 0, track.length};
        byte[] bytes = new byte[header.length + track.length];
        for (int i = 0; i < bytes.length; i++) {
            // Builds a single byte array, the header followed by the track.
            bytes[i] = (byte) (i < header.length ? header[i] : track[i - header.length]);
        }
        File file = File.createTempFile("running", ".mid");
        Files.write(file.toPath(), bytes);

        MidiFileWriter read = new MidiFileWriter(file);
        // Ticks add up: 0x81 0x00 is 128; 0x83 0x60 is 3 × 128 + 96 = 480, so 608; 0x81 0x80 0x00
        // is 16384, so 16992. Running-status events are stored again with their full status byte,
        // a note-off (0x80) reads as NoteReleaseEvent, and the closing FF 2F becomes endDelta, not
        // an event.
        assertEquals(List.of("format 0, 96 ticks per quarter",
                "0 NoteOnEvent 90 3C 64",
                "128 NoteOnEvent 90 3C 00",
                "128 NoteOnEvent 90 40 64",
                "608 TempoEvent FF 51 03 07 A1 20",
                "608 NoteReleaseEvent 80 40 40",
                "608 ProgramChangeEvent C1 15",
                "16992 ProgramChangeEvent C1 16",
                "end of track after 0"), content(read));
        // 500000 microseconds per quarter is 60,000,000 / 500000 = 120 bpm; the tempo is the
        // fourth event of the track.
        assertEquals(120f, ((TempoEvent) read.tracks.get(0).events.toArray()[3]).bpm, 0f);
    }
}
