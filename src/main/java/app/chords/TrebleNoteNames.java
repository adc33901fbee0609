/*
 * Builds the ordered note-name lists that the keys view maps onto its buttons. Each system method
 * only picks a start note and a row direction for buildRows. buildRows reads
 * ChordSets.selectedSetIndex to choose row sizes and offsets, then generates every name
 * arithmetically. The list length therefore always equals the button count of that layout.
 */
package app.chords;

import app.player.MidiPlayerController;

import java.util.ArrayList;

/**
 * The treble note names of the keys view for the three systems. Each list has one name per
 * button, row by row from row 0, left to right, for the row count in ChordSets.selectedSetIndex
 * (SettingsHelper.buildKeyList sets it first). Row sizes and half-button offsets are the ones
 * RegisterButtonListener passes to configureRows: 5 rows [21,22,21,22,21] / [1,0,1,0,1], 4 rows
 * [22,21,22,21] / [0,1,0,1], any other count 3 rows [21,22,21] / [1,0,1]. Names use sharps and
 * the octave numbering of MidiPlayerController.NOTE_NAMES_OCTAVES, where note 60 is "C5".
 */
public abstract class TrebleNoteNames {

    /**
     * C system: row 0 holds C, D#, F#, A, then the B row (B, D, F, G#) and the C# row (C#, E, G,
     * A#). Going down a row and half a button to the left is one semitone lower. Starts at D#2.
     */
    public static ArrayList<String> cSystemNotes() {
        return buildRows(27, 1);
    }

    /**
     * B system, the mirror image: row 0 holds B, D, F, G#, then the C row and the C# row. Going
     * down a row and half a button to the right is one semitone higher. Starts at F2.
     */
    public static ArrayList<String> bSystemNotes() {
        return buildRows(29, -1);
    }

    /**
     * G system: the C system layout with the row holding G (C#, E, G, A#) as row 0. Starts at E2.
     */
    public static ArrayList<String> gSystemNotes() {
        return buildRows(28, 1);
    }

    /**
     * Each row rises a minor third per button. firstNote is the note number of row 0, button 0.
     * With these start notes, the 3-row C list spans D2 to F7, which holds every note of
     * ChordTable.chordNotes (E2 to F5); SongPlayer looks held bass-channel notes up in cSystemNotes().
     */
    private static ArrayList<String> buildRows(int firstNote, int direction) {
        int[] counts;
        int[] offsets;
        // 5 and 4 select the five- and four-row layouts; every other value gives three rows.
        if (ChordSets.selectedSetIndex == 5) {
            counts = new int[]{21, 22, 21, 22, 21};
            offsets = new int[]{1, 0, 1, 0, 1};
        } else if (ChordSets.selectedSetIndex == 4) {
            counts = new int[]{22, 21, 22, 21};
            offsets = new int[]{0, 1, 0, 1};
        } else {
            counts = new int[]{21, 22, 21};
            offsets = new int[]{1, 0, 1};
        }

        ArrayList<String> notes = new ArrayList<>();
        for (int row = 0; row < counts.length; row++) {
            // Half a button along a row is 1.5 semitones and each row down adds direction / 2;
            // the sum is always whole.
            int shift = (3 * (offsets[row] - offsets[0]) + direction * row) / 2;
            for (int column = 0; column < counts[row]; column++) {
                int note = firstNote + shift + 3 * column;
                // note % 12 indexes the twelve names and note / 12 is the octave number. Note 27
                // gives index 3 and octave 2, the D#2 the C system starts on.
                notes.add(MidiPlayerController.NOTE_NAMES.get(note % 12) + (note / 12));
            }
        }
        return notes;
    }
}
