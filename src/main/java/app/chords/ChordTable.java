/*
 * Builds, once at class initialization, one map from chord and bass keys to lists of note names
 * with octave numbers, such as "A#3". Triad keys get three notes, seventh keys get four and single
 * bass keys get one. Most lists are filled through ChordListBuilder calls chained through one
 * local variable, so a key is named on the line after its notes are added. Keys use flats, double
 * flats and double sharps, but the note strings use only sharps and naturals, so pairs such as A#d
 * and Bbd get equal lists.
 */
package app.chords;

import java.util.ArrayList;
import java.util.HashMap;

import util.ChordListBuilder;

/**
 * Only static members, so the table is read without any instance.
 */
public abstract class ChordTable
{
    /**
     * Within each chord the notes are added low to high, and each chord root lies between G3 and
     * F#4.
     */
    public static final HashMap<String, ArrayList<String>> chordNotes;

    static
    {
        // HashMap keeps no insertion order, so entries are found by key only; putting a key twice
        // keeps only the later list.
        chordNotes = new HashMap<>();

        // Diminished triads
        ArrayList<String> list = new ArrayList<>();
        list.add("A#3");
        list.add("C#4");
        list.add("E4");
        // Stored by hand. The next list is made fresh because this one now belongs to A#d, and
        // adding to it would change that entry.
        chordNotes.put("A#d", list);

        // The builder stores the filled list under the given key and hands back the next list to fill
        list = new ArrayList<>();
        // These three notes are D#d's, though D#d is named only on the next line. Example:
        // putAndStart stores them, then seeds G#3, B3; the next line adds D4 and stores G#d = G#3
        // B3 D4.
        ChordListBuilder.addThree(list, "D#4", "F#4", "A4");
        list = ChordListBuilder.putAndStart(chordNotes, "D#d", list, "G#3", "B3");
        list = ChordListBuilder.addPutAndRenew(list, "D4", chordNotes, "G#d", list);
        // The pattern repeats every three lines: addThree fills a whole triad, putAndStart stores
        // it and seeds two notes of the next triad, and addPutAndRenew adds that triad's third
        // note and stores it.
        ChordListBuilder.addThree(list, "C#4", "E4", "G4");
        list = ChordListBuilder.putAndStart(chordNotes, "C#d", list, "F#4", "A4");
        list = ChordListBuilder.addPutAndRenew(list, "C5", chordNotes, "F#d", list);
        ChordListBuilder.addThree(list, "B3", "D4", "F4");
        list = ChordListBuilder.putAndStart(chordNotes, "Bd", list, "E4", "G4");
        list = ChordListBuilder.addPutAndRenew(list, "A#4", chordNotes, "Ed", list);
        ChordListBuilder.addThree(list, "A3", "C4", "D#4");
        list = ChordListBuilder.putAndStart(chordNotes, "Ad", list, "D4", "F4");
        list = ChordListBuilder.addPutAndRenew(list, "G#4", chordNotes, "Dd", list);
        ChordListBuilder.addThree(list, "G3", "A#3", "C#4");
        list = ChordListBuilder.putAndStart(chordNotes, "Gd", list, "C4", "D#4");
        list = ChordListBuilder.addPutAndRenew(list, "F#4", chordNotes, "Cd", list);
        ChordListBuilder.addThree(list, "F4", "G#4", "B4");
        list = ChordListBuilder.putAndStart(chordNotes, "Fd", list, "A#3", "C#4");
        // Bbd gets A#3 C#4 E4, the same as A#d, and the flat keys that follow repeat the sharp and
        // natural lists in the same order: Ebd = D#d, Abd = G#d and so on, down to Bbbd = Ad.
        list = ChordListBuilder.addPutAndRenew(list, "E4", chordNotes, "Bbd", list);
        ChordListBuilder.addThree(list, "D#4", "F#4", "A4");
        list = ChordListBuilder.putAndStart(chordNotes, "Ebd", list, "G#3", "B3");
        list = ChordListBuilder.addPutAndRenew(list, "D4", chordNotes, "Abd", list);
        ChordListBuilder.addThree(list, "C#4", "E4", "G4");
        list = ChordListBuilder.putAndStart(chordNotes, "Dbd", list, "F#4", "A4");
        list = ChordListBuilder.addPutAndRenew(list, "C5", chordNotes, "Gbd", list);
        ChordListBuilder.addThree(list, "B3", "D4", "F4");
        list = ChordListBuilder.putAndStart(chordNotes, "Cbd", list, "E4", "G4");
        list = ChordListBuilder.addPutAndRenew(list, "A#4", chordNotes, "Fbd", list);
        ChordListBuilder.addThree(list, "A3", "C4", "D#4");

        // Seventh chords
        list = ChordListBuilder.putAndStart(chordNotes, "Bbbd", list, "A#3", "D4");
        // A seventh needs four notes, so one plain add fills the slot between the two-note seed
        // and addPutAndRenew's note, giving A#7 = A#3 D4 F4 A4.
        list.add("F4");
        list = ChordListBuilder.addPutAndRenew(list, "A4", chordNotes, "A#7", list);
        // addFour fills the whole next seventh, which the following putAndStart stores as D#7 =
        // D#4 G4 A#4 D5; the two ways of building a chord alternate through this group.
        ChordListBuilder.addFour(list, "D#4", "G4", "A#4", "D5");
        list = ChordListBuilder.putAndStart(chordNotes, "D#7", list, "G#3", "C4");
        list.add("D#4");
        list = ChordListBuilder.addPutAndRenew(list, "G4", chordNotes, "G#7", list);
        ChordListBuilder.addFour(list, "C#4", "F4", "G#4", "C5");
        list = ChordListBuilder.putAndStart(chordNotes, "C#7", list, "F#4", "A#4");
        list.add("C#5");
        list = ChordListBuilder.addPutAndRenew(list, "F5", chordNotes, "F#7", list);
        ChordListBuilder.addFour(list, "B3", "D#4", "F#4", "A#4");
        list = ChordListBuilder.putAndStart(chordNotes, "B7", list, "E4", "G#4");
        list.add("B4");
        list = ChordListBuilder.addPutAndRenew(list, "D#5", chordNotes, "E7", list);
        ChordListBuilder.addFour(list, "A3", "C#4", "E4", "G#4");
        list = ChordListBuilder.putAndStart(chordNotes, "A7", list, "D4", "F#4");
        list.add("A4");
        list = ChordListBuilder.addPutAndRenew(list, "C#5", chordNotes, "D7", list);
        ChordListBuilder.addFour(list, "G3", "B3", "D4", "F#4");
        list = ChordListBuilder.putAndStart(chordNotes, "G7", list, "C4", "E4");
        list.add("G4");
        list = ChordListBuilder.addPutAndRenew(list, "B4", chordNotes, "C7", list);
        ChordListBuilder.addFour(list, "F4", "A4", "C5", "E5");
        list = ChordListBuilder.putAndStart(chordNotes, "F7", list, "A#3", "D4");
        list.add("F4");
        // Bb7 through Bbb7 reuse the A#7 through A7 lists in order, as the flat diminished keys
        // did.
        list = ChordListBuilder.addPutAndRenew(list, "A4", chordNotes, "Bb7", list);
        ChordListBuilder.addFour(list, "D#4", "G4", "A#4", "D5");
        list = ChordListBuilder.putAndStart(chordNotes, "Eb7", list, "G#3", "C4");
        list.add("D#4");
        list = ChordListBuilder.addPutAndRenew(list, "G4", chordNotes, "Ab7", list);
        ChordListBuilder.addFour(list, "C#4", "F4", "G#4", "C5");
        list = ChordListBuilder.putAndStart(chordNotes, "Db7", list, "F#4", "A#4");
        list.add("C#5");
        list = ChordListBuilder.addPutAndRenew(list, "F5", chordNotes, "Gb7", list);
        ChordListBuilder.addFour(list, "B3", "D#4", "F#4", "A#4");
        list = ChordListBuilder.putAndStart(chordNotes, "Cb7", list, "E4", "G#4");
        list.add("B4");
        list = ChordListBuilder.addPutAndRenew(list, "D#5", chordNotes, "Fb7", list);
        ChordListBuilder.addFour(list, "A3", "C#4", "E4", "G#4");

        // Minor triads
        list = ChordListBuilder.putAndStart(chordNotes, "Bbb7", list, "A#3", "C#4");
        // Back to the three-line triad pattern, giving A#m = A#3 C#4 F4.
        list = ChordListBuilder.addPutAndRenew(list, "F4", chordNotes, "A#m", list);
        ChordListBuilder.addThree(list, "D#4", "F#4", "A#4");
        list = ChordListBuilder.putAndStart(chordNotes, "D#m", list, "G#3", "B3");
        list = ChordListBuilder.addPutAndRenew(list, "D#4", chordNotes, "G#m", list);
        ChordListBuilder.addThree(list, "C#4", "E4", "G#4");
        list = ChordListBuilder.putAndStart(chordNotes, "C#m", list, "F#4", "A4");
        list = ChordListBuilder.addPutAndRenew(list, "C#5", chordNotes, "F#m", list);
        ChordListBuilder.addThree(list, "B3", "D4", "F#4");
        list = ChordListBuilder.putAndStart(chordNotes, "Bm", list, "E4", "G4");
        list = ChordListBuilder.addPutAndRenew(list, "B4", chordNotes, "Em", list);
        ChordListBuilder.addThree(list, "A3", "C4", "E4");
        list = ChordListBuilder.putAndStart(chordNotes, "Am", list, "D4", "F4");
        list = ChordListBuilder.addPutAndRenew(list, "A4", chordNotes, "Dm", list);
        ChordListBuilder.addThree(list, "G3", "A#3", "D4");
        list = ChordListBuilder.putAndStart(chordNotes, "Gm", list, "C4", "D#4");
        list = ChordListBuilder.addPutAndRenew(list, "G4", chordNotes, "Cm", list);
        ChordListBuilder.addThree(list, "F4", "G#4", "C5");
        list = ChordListBuilder.putAndStart(chordNotes, "Fm", list, "A#3", "C#4");
        // From here on the minor lists repeat those from A#m onward, so Bbm = A#3 C#4 F4.
        list = ChordListBuilder.addPutAndRenew(list, "F4", chordNotes, "Bbm", list);
        ChordListBuilder.addThree(list, "D#4", "F#4", "A#4");
        list = ChordListBuilder.putAndStart(chordNotes, "Ebm", list, "G#3", "B3");
        list = ChordListBuilder.addPutAndRenew(list, "D#4", chordNotes, "Abm", list);
        ChordListBuilder.addThree(list, "C#4", "E4", "G#4");
        list = ChordListBuilder.putAndStart(chordNotes, "Dbm", list, "F#4", "A4");
        list = ChordListBuilder.addPutAndRenew(list, "C#5", chordNotes, "Gbm", list);
        ChordListBuilder.addThree(list, "B3", "D4", "F#4");
        list = ChordListBuilder.putAndStart(chordNotes, "Cbm", list, "E4", "G4");
        list = ChordListBuilder.addPutAndRenew(list, "B4", chordNotes, "Fbm", list);
        ChordListBuilder.addThree(list, "A3", "C4", "E4");

        // Major triads
        list = ChordListBuilder.putAndStart(chordNotes, "Bbbm", list, "A#3", "D4");
        // A#M = A#3 D4 F4. Each major list here differs from the minor list of the same root only
        // in its middle note, one semitone higher (A#m has C#4).
        list = ChordListBuilder.addPutAndRenew(list, "F4", chordNotes, "A#M", list);
        ChordListBuilder.addThree(list, "D#4", "G4", "A#4");
        list = ChordListBuilder.putAndStart(chordNotes, "D#M", list, "G#3", "C4");
        list = ChordListBuilder.addPutAndRenew(list, "D#4", chordNotes, "G#M", list);
        ChordListBuilder.addThree(list, "C#4", "F4", "G#4");
        list = ChordListBuilder.putAndStart(chordNotes, "C#M", list, "F#4", "A#4");
        list = ChordListBuilder.addPutAndRenew(list, "C#5", chordNotes, "F#M", list);
        ChordListBuilder.addThree(list, "B3", "D#4", "F#4");
        list = ChordListBuilder.putAndStart(chordNotes, "BM", list, "E4", "G#4");
        list = ChordListBuilder.addPutAndRenew(list, "B4", chordNotes, "EM", list);
        ChordListBuilder.addThree(list, "A3", "C#4", "E4");
        list = ChordListBuilder.putAndStart(chordNotes, "AM", list, "D4", "F#4");
        list = ChordListBuilder.addPutAndRenew(list, "A4", chordNotes, "DM", list);
        ChordListBuilder.addThree(list, "G3", "B3", "D4");
        list = ChordListBuilder.putAndStart(chordNotes, "GM", list, "C4", "E4");
        list = ChordListBuilder.addPutAndRenew(list, "G4", chordNotes, "CM", list);
        ChordListBuilder.addThree(list, "F4", "A4", "C5");
        list = ChordListBuilder.putAndStart(chordNotes, "FM", list, "A#3", "D4");
        list = ChordListBuilder.addPutAndRenew(list, "F4", chordNotes, "BbM", list);
        ChordListBuilder.addThree(list, "D#4", "G4", "A#4");
        list = ChordListBuilder.putAndStart(chordNotes, "EbM", list, "G#3", "C4");
        list = ChordListBuilder.addPutAndRenew(list, "D#4", chordNotes, "AbM", list);
        ChordListBuilder.addThree(list, "C#4", "F4", "G#4");
        list = ChordListBuilder.putAndStart(chordNotes, "DbM", list, "F#4", "A#4");
        list = ChordListBuilder.addPutAndRenew(list, "C#5", chordNotes, "GbM", list);
        ChordListBuilder.addThree(list, "B3", "D#4", "F#4");
        list = ChordListBuilder.putAndStart(chordNotes, "CbM", list, "E4", "G#4");
        list = ChordListBuilder.addPutAndRenew(list, "B4", chordNotes, "FbM", list);
        ChordListBuilder.addThree(list, "A3", "C#4", "E4");
        // No chord follows, so the last triad, A3 C#4 E4, is stored with a plain put instead of a
        // chaining call.
        chordNotes.put("BbbM", list);

        // Single bass notes
        int octave = 2;
        list = new ArrayList<>();
        list.add("A#" + octave);
        chordNotes.put("A#", list);

        // A fresh list again, since the previous one is now stored under A#.
        list = new ArrayList<>();
        // Each call here adds one note and stores that list, so one line is one key: D# = D#3. The
        // list handed back holds the next key's note.
        list = ChordListBuilder.addPutAndRenew(list, "D#3", chordNotes, "D#", list);
        list = ChordListBuilder.addPutAndRenew(list, "G#2", chordNotes, "G#", list);
        list = ChordListBuilder.addPutAndRenew(list, "C#3", chordNotes, "C#", list);
        list = ChordListBuilder.addPutAndRenew(list, "F#2", chordNotes, "F#", list);
        list = ChordListBuilder.addPutAndRenew(list, "B2", chordNotes, "B", list);
        list = ChordListBuilder.addPutAndRenew(list, "E2", chordNotes, "E", list);
        list = ChordListBuilder.addPutAndRenew(list, "A2", chordNotes, "A", list);
        list = ChordListBuilder.addPutAndRenew(list, "D3", chordNotes, "D", list);
        list = ChordListBuilder.addPutAndRenew(list, "G3", chordNotes, "G", list);
        list = ChordListBuilder.addPutAndRenew(list, "C3", chordNotes, "C", list);
        list = ChordListBuilder.addPutAndRenew(list, "F2", chordNotes, "F", list);
        // Bb gets A#2, matching the sharp note spelling used by the flat chord keys above.
        list = ChordListBuilder.addPutAndRenew(list, "A#2", chordNotes, "Bb", list);
        list = ChordListBuilder.addPutAndRenew(list, "D#3", chordNotes, "Eb", list);
        list = ChordListBuilder.addPutAndRenew(list, "G#2", chordNotes, "Ab", list);
        list = ChordListBuilder.addPutAndRenew(list, "C#3", chordNotes, "Db", list);
        list = ChordListBuilder.addPutAndRenew(list, "F#2", chordNotes, "Gb", list);
        list = ChordListBuilder.addPutAndRenew(list, "B2", chordNotes, "Cb", list);
        list = ChordListBuilder.addPutAndRenew(list, "E2", chordNotes, "Fb", list);
        list = ChordListBuilder.addPutAndRenew(list, "A2", chordNotes, "Bbb", list);
        // The double-sharp and sharp counterbass keys map to naturals: Cx = D3, Fx = G3, B# = C3,
        // E# = F2.
        list = ChordListBuilder.addPutAndRenew(list, "D3", chordNotes, "Cx", list);
        list = ChordListBuilder.addPutAndRenew(list, "G3", chordNotes, "Fx", list);
        list = ChordListBuilder.addPutAndRenew(list, "C3", chordNotes, "B#", list);
        list = ChordListBuilder.addPutAndRenew(list, "F2", chordNotes, "E#", list);
        // From A# on, the keys repeat earlier ones with the same notes. HashMap.put replaces the
        // first list, so the final map doesn't change, but a note edited in only one place takes
        // its value from this later line.
        list = ChordListBuilder.addPutAndRenew(list, "A#2", chordNotes, "A#", list);
        list = ChordListBuilder.addPutAndRenew(list, "D#3", chordNotes, "D#", list);
        list = ChordListBuilder.addPutAndRenew(list, "G#2", chordNotes, "G#", list);
        list = ChordListBuilder.addPutAndRenew(list, "C#3", chordNotes, "C#", list);
        list = ChordListBuilder.addPutAndRenew(list, "F#2", chordNotes, "F#", list);
        list = ChordListBuilder.addPutAndRenew(list, "B2", chordNotes, "B", list);
        list = ChordListBuilder.addPutAndRenew(list, "E2", chordNotes, "E", list);
        list = ChordListBuilder.addPutAndRenew(list, "A2", chordNotes, "A", list);
        list = ChordListBuilder.addPutAndRenew(list, "D3", chordNotes, "D", list);
        list = ChordListBuilder.addPutAndRenew(list, "G3", chordNotes, "G", list);
        list = ChordListBuilder.addPutAndRenew(list, "C3", chordNotes, "C", list);
        list = ChordListBuilder.addPutAndRenew(list, "F2", chordNotes, "F", list);
        list = ChordListBuilder.addPutAndRenew(list, "A#2", chordNotes, "Bb", list);
        list = ChordListBuilder.addPutAndRenew(list, "D#3", chordNotes, "Eb", list);
        list = ChordListBuilder.addPutAndRenew(list, "G#2", chordNotes, "Ab", list);
        // No list is needed after Db, so its note is added and stored by hand.
        list.add("C#3");
        chordNotes.put("Db", list);
    }
}
