/*
 * Builds nine fixed lists of key strings once, in the static initializer, and also holds one
 * mutable int. Each list is a set of equal-length rows laid end to end in a fixed order:
 * diminished, seventh, minor, major, bass, counterbass. Each list keeps some of those rows, in
 * that order. An entry's row is therefore its index divided by the row length: index 20 of
 * chordSet1 is E7, and 20 / 16 = 1 gives the seventh row. The key spellings are those used as keys
 * in ChordTable.chordNotes.
 */
package app.chords;

import java.util.ArrayList;

import util.ChordListBuilder;

// Lists of chord keys, filled in chunks
public abstract class ChordSets
{
    /**
     * 96 entries in all six rows, sixteen each, with chord roots G#, C#, F#, B, E, A, D, G, C, F,
     * A#, D#, Ab, Db, Gb, Cb; the bass row spells A# and D# as Bb and Eb.
     */
    public static final ArrayList<String> chordSet1;
    /**
     * 72 entries in all six rows, twelve each, starting from F#; the chord rows end A#, D#, G#,
     * C#, while the bass row ends Bb, Eb, Ab, Db.
     */
    public static final ArrayList<String> chordSet2;
    /**
     * 60 entries: chordSet2 without its diminished row, so index i here is index i + 12 there.
     */
    public static final ArrayList<String> chordSet3;
    /**
     * 48 entries: chordSet2's minor, major, bass and counterbass rows, so index i here is index i
     * + 24 there.
     */
    public static final ArrayList<String> chordSet4;
    /**
     * 32 entries: seventh, minor, major and bass rows of eight over E, A, D, G, C, F, A#, D#, with
     * no counterbass row.
     */
    public static final ArrayList<String> chordSet5;
    /**
     * 80 entries: chordSet1 without its diminished row, so index i here is index i + 16 there.
     */
    public static final ArrayList<String> chordSet6;
    /**
     * 16 entries: a major row and a bass row of eight over A, D, G, C, F, A#, D#, G#.
     */
    public static final ArrayList<String> chordSet7;
    /**
     * 12 entries: a major row and a bass row of six, over the first six roots of chordSet7 in the
     * same order.
     */
    public static final ArrayList<String> chordSet8;
    /**
     * The full 120-bass layout, six rows of twenty: the size that follows "12" in the bass size
     * cycle, and the fallback for any stored length without a set of its own.
     */
    public static final ArrayList<String> sharpDimChordsA;

    /**
     * Treble row count last chosen for the keys view (3, 4 or 5). e_2 builds its note lists for
     * this count. It starts at 5, the "rows" preference default.
     */
    public static int selectedSetIndex = 5;

    /**
     * Runs once, when the class is initialized, so other code sees only finished lists. Entries
     * land in call order, so adding, dropping or moving a single key shifts every later index in
     * that list and breaks the row arithmetic.
     */
    static
    {
        // newList seeds five entries and each addFour appends four, so rows end inside calls.
        // Thirteen entries precede the third addFour, which puts Dbd, Gbd and Cbd at 13 to 15,
        // closing the diminished row, and G#7 at 16, opening the seventh row.
        chordSet1 = ChordListBuilder.newList("G#d", "C#d", "F#d", "Bd", "Ed");
        ChordListBuilder.addFour(chordSet1, "Ad", "Dd", "Gd", "Cd");
        ChordListBuilder.addFour(chordSet1, "Fd", "A#d", "D#d", "Abd");
        ChordListBuilder.addFour(chordSet1, "Dbd", "Gbd", "Cbd", "G#7");
        ChordListBuilder.addFour(chordSet1, "C#7", "F#7", "B7", "E7");
        ChordListBuilder.addFour(chordSet1, "A7", "D7", "G7", "C7");
        ChordListBuilder.addFour(chordSet1, "F7", "A#7", "D#7", "Ab7");
        ChordListBuilder.addFour(chordSet1, "Db7", "Gb7", "Cb7", "G#m");
        ChordListBuilder.addFour(chordSet1, "C#m", "F#m", "Bm", "Em");
        ChordListBuilder.addFour(chordSet1, "Am", "Dm", "Gm", "Cm");
        ChordListBuilder.addFour(chordSet1, "Fm", "A#m", "D#m", "Abm");
        ChordListBuilder.addFour(chordSet1, "Dbm", "Gbm", "Cbm", "G#M");
        ChordListBuilder.addFour(chordSet1, "C#M", "F#M", "BM", "EM");
        ChordListBuilder.addFour(chordSet1, "AM", "DM", "GM", "CM");
        ChordListBuilder.addFour(chordSet1, "FM", "A#M", "D#M", "AbM");
        ChordListBuilder.addFour(chordSet1, "DbM", "GbM", "CbM", "G#");
        ChordListBuilder.addFour(chordSet1, "C#", "F#", "B", "E");
        ChordListBuilder.addFour(chordSet1, "A", "D", "G", "C");
        ChordListBuilder.addFour(chordSet1, "F", "Bb", "Eb", "Ab");
        ChordListBuilder.addFour(chordSet1, "Db", "Gb", "Cb", "B#");
        ChordListBuilder.addFour(chordSet1, "E#", "A#", "D#", "G#");
        // A second C#, F#, B, E, A, D, G, C, this time in the counterbass row, so one key sits at
        // two indices (C# at 65 in the bass row and at 85 here); a key alone doesn't fix a
        // position.
        ChordListBuilder.addFour(chordSet1, "C#", "F#", "B", "E");
        ChordListBuilder.addFour(chordSet1, "A", "D", "G", "C");
        // Final count is 5 + 22 × 4 + 3 = 96; the closing addThree is what makes the total a whole
        // number of rows.
        ChordListBuilder.addThree(chordSet1, "F", "Bb", "Eb");

        // With twelve-entry rows, C#d ends the diminished row at index 11 inside the second
        // addFour, whose last key, F#7, starts the seventh row at 12.
        chordSet2 = ChordListBuilder.newList("F#d", "Bd", "Ed", "Ad", "Dd");
        ChordListBuilder.addFour(chordSet2, "Gd", "Cd", "Fd", "A#d");
        ChordListBuilder.addFour(chordSet2, "D#d", "G#d", "C#d", "F#7");
        ChordListBuilder.addFour(chordSet2, "B7", "E7", "A7", "D7");
        ChordListBuilder.addFour(chordSet2, "G7", "C7", "F7", "A#7");
        ChordListBuilder.addFour(chordSet2, "D#7", "G#7", "C#7", "F#m");
        ChordListBuilder.addFour(chordSet2, "Bm", "Em", "Am", "Dm");
        ChordListBuilder.addFour(chordSet2, "Gm", "Cm", "Fm", "A#m");
        ChordListBuilder.addFour(chordSet2, "D#m", "G#m", "C#m", "F#M");
        ChordListBuilder.addFour(chordSet2, "BM", "EM", "AM", "DM");
        ChordListBuilder.addFour(chordSet2, "GM", "CM", "FM", "A#M");
        ChordListBuilder.addFour(chordSet2, "D#M", "G#M", "C#M", "F#");
        ChordListBuilder.addFour(chordSet2, "B", "E", "A", "D");
        ChordListBuilder.addFour(chordSet2, "G", "C", "F", "Bb");
        ChordListBuilder.addFour(chordSet2, "Eb", "Ab", "Db", "A#");
        ChordListBuilder.addFour(chordSet2, "D#", "G#", "C#", "F#");
        ChordListBuilder.addFour(chordSet2, "B", "E", "A", "D");
        // Total 5 + 16 × 4 + 3 = 72.
        ChordListBuilder.addThree(chordSet2, "G", "C", "F");

        // Same keys as chordSet2 from its F#7 onward; keeping the index offset exact needs any
        // edit made in both places.
        chordSet3 = ChordListBuilder.newList("F#7", "B7", "E7", "A7", "D7");
        ChordListBuilder.addFour(chordSet3, "G7", "C7", "F7", "A#7");
        ChordListBuilder.addFour(chordSet3, "D#7", "G#7", "C#7", "F#m");
        ChordListBuilder.addFour(chordSet3, "Bm", "Em", "Am", "Dm");
        ChordListBuilder.addFour(chordSet3, "Gm", "Cm", "Fm", "A#m");
        ChordListBuilder.addFour(chordSet3, "D#m", "G#m", "C#m", "F#M");
        ChordListBuilder.addFour(chordSet3, "BM", "EM", "AM", "DM");
        ChordListBuilder.addFour(chordSet3, "GM", "CM", "FM", "A#M");
        ChordListBuilder.addFour(chordSet3, "D#M", "G#M", "C#M", "F#");
        ChordListBuilder.addFour(chordSet3, "B", "E", "A", "D");
        ChordListBuilder.addFour(chordSet3, "G", "C", "F", "Bb");
        ChordListBuilder.addFour(chordSet3, "Eb", "Ab", "Db", "A#");
        ChordListBuilder.addFour(chordSet3, "D#", "G#", "C#", "F#");
        ChordListBuilder.addFour(chordSet3, "B", "E", "A", "D");
        ChordListBuilder.addThree(chordSet3, "G", "C", "F");

        chordSet4 = ChordListBuilder.newList("F#m", "Bm", "Em", "Am", "Dm");
        ChordListBuilder.addFour(chordSet4, "Gm", "Cm", "Fm", "A#m");
        ChordListBuilder.addFour(chordSet4, "D#m", "G#m", "C#m", "F#M");
        ChordListBuilder.addFour(chordSet4, "BM", "EM", "AM", "DM");
        ChordListBuilder.addFour(chordSet4, "GM", "CM", "FM", "A#M");
        ChordListBuilder.addFour(chordSet4, "D#M", "G#M", "C#M", "F#");
        ChordListBuilder.addFour(chordSet4, "B", "E", "A", "D");
        ChordListBuilder.addFour(chordSet4, "G", "C", "F", "Bb");
        ChordListBuilder.addFour(chordSet4, "Eb", "Ab", "Db", "A#");
        ChordListBuilder.addFour(chordSet4, "D#", "G#", "C#", "F#");
        ChordListBuilder.addFour(chordSet4, "B", "E", "A", "D");
        // Total 5 + 10 × 4 + 3 = 48.
        ChordListBuilder.addThree(chordSet4, "G", "C", "F");

        // With eight-entry rows, D#7 closes the seventh row at index 7 and Em, the last key of the
        // next addFour, opens the minor row at 8.
        chordSet5 = ChordListBuilder.newList("E7", "A7", "D7", "G7", "C7");
        ChordListBuilder.addFour(chordSet5, "F7", "A#7", "D#7", "Em");
        ChordListBuilder.addFour(chordSet5, "Am", "Dm", "Gm", "Cm");
        ChordListBuilder.addFour(chordSet5, "Fm", "A#m", "D#m", "EM");
        ChordListBuilder.addFour(chordSet5, "AM", "DM", "GM", "CM");
        ChordListBuilder.addFour(chordSet5, "FM", "A#M", "D#M", "E");
        ChordListBuilder.addFour(chordSet5, "A", "D", "G", "C");
        // Total 5 + 6 × 4 + 3 = 32.
        ChordListBuilder.addThree(chordSet5, "F", "A#", "D#");

        // Same keys as chordSet1 from G#7 on, so the repeated bass keys recur here too, sixteen
        // indices lower; C# sits at 49 and 69.
        chordSet6 = ChordListBuilder.newList("G#7", "C#7", "F#7", "B7", "E7");
        ChordListBuilder.addFour(chordSet6, "A7", "D7", "G7", "C7");
        ChordListBuilder.addFour(chordSet6, "F7", "A#7", "D#7", "Ab7");
        ChordListBuilder.addFour(chordSet6, "Db7", "Gb7", "Cb7", "G#m");
        ChordListBuilder.addFour(chordSet6, "C#m", "F#m", "Bm", "Em");
        ChordListBuilder.addFour(chordSet6, "Am", "Dm", "Gm", "Cm");
        ChordListBuilder.addFour(chordSet6, "Fm", "A#m", "D#m", "Abm");
        ChordListBuilder.addFour(chordSet6, "Dbm", "Gbm", "Cbm", "G#M");
        ChordListBuilder.addFour(chordSet6, "C#M", "F#M", "BM", "EM");
        ChordListBuilder.addFour(chordSet6, "AM", "DM", "GM", "CM");
        ChordListBuilder.addFour(chordSet6, "FM", "A#M", "D#M", "AbM");
        ChordListBuilder.addFour(chordSet6, "DbM", "GbM", "CbM", "G#");
        ChordListBuilder.addFour(chordSet6, "C#", "F#", "B", "E");
        ChordListBuilder.addFour(chordSet6, "A", "D", "G", "C");
        ChordListBuilder.addFour(chordSet6, "F", "Bb", "Eb", "Ab");
        ChordListBuilder.addFour(chordSet6, "Db", "Gb", "Cb", "B#");
        ChordListBuilder.addFour(chordSet6, "E#", "A#", "D#", "G#");
        ChordListBuilder.addFour(chordSet6, "C#", "F#", "B", "E");
        ChordListBuilder.addFour(chordSet6, "A", "D", "G", "C");
        ChordListBuilder.addThree(chordSet6, "F", "Bb", "Eb");

        // G#M at index 7 ends the major row inside the first addFour, and A at 8 starts the bass
        // row.
        chordSet7 = ChordListBuilder.newList("AM", "DM", "GM", "CM", "FM");
        ChordListBuilder.addFour(chordSet7, "A#M", "D#M", "G#M", "A");
        ChordListBuilder.addFour(chordSet7, "D", "G", "C", "F");
        ChordListBuilder.addThree(chordSet7, "A#", "D#", "G#");

        // A#M at 5 ends the major row and A at 6 starts the bass row, both in the one addFour.
        chordSet8 = ChordListBuilder.newList("AM", "DM", "GM", "CM", "FM");
        ChordListBuilder.addFour(chordSet8, "A#M", "A", "D", "G");
        ChordListBuilder.addThree(chordSet8, "C", "F", "A#");

        // 5 + 28×4 + 3 = 120 entries: diminished, seventh, minor and major rows, then the bass and
        // counterbass rows, twenty each. Roots run A#, D#, G#, C#, F#, B, E, A, D, G, C, F, then
        // Bb, Eb, Ab, Db, Gb, Cb, Fb, Bbb. The counterbass row is a major third above the bass
        // row, so it runs Cx, Fx, B#, E#, A# through Db.
        sharpDimChordsA = ChordListBuilder.newList("A#d", "D#d", "G#d", "C#d", "F#d");
        ChordListBuilder.addFour(sharpDimChordsA, "Bd", "Ed", "Ad", "Dd");
        ChordListBuilder.addFour(sharpDimChordsA, "Gd", "Cd", "Fd", "Bbd");
        ChordListBuilder.addFour(sharpDimChordsA, "Ebd", "Abd", "Dbd", "Gbd");
        // Seventeen entries precede this call, so Cbd, Fbd and Bbbd take 17 to 19, ending the
        // diminished row, and A#7 takes 20.
        ChordListBuilder.addFour(sharpDimChordsA, "Cbd", "Fbd", "Bbbd", "A#7");
        ChordListBuilder.addFour(sharpDimChordsA, "D#7", "G#7", "C#7", "F#7");
        ChordListBuilder.addFour(sharpDimChordsA, "B7", "E7", "A7", "D7");
        ChordListBuilder.addFour(sharpDimChordsA, "G7", "C7", "F7", "Bb7");
        ChordListBuilder.addFour(sharpDimChordsA, "Eb7", "Ab7", "Db7", "Gb7");
        ChordListBuilder.addFour(sharpDimChordsA, "Cb7", "Fb7", "Bbb7", "A#m");
        ChordListBuilder.addFour(sharpDimChordsA, "D#m", "G#m", "C#m", "F#m");
        ChordListBuilder.addFour(sharpDimChordsA, "Bm", "Em", "Am", "Dm");
        ChordListBuilder.addFour(sharpDimChordsA, "Gm", "Cm", "Fm", "Bbm");
        ChordListBuilder.addFour(sharpDimChordsA, "Ebm", "Abm", "Dbm", "Gbm");
        ChordListBuilder.addFour(sharpDimChordsA, "Cbm", "Fbm", "Bbbm", "A#M");
        ChordListBuilder.addFour(sharpDimChordsA, "D#M", "G#M", "C#M", "F#M");
        ChordListBuilder.addFour(sharpDimChordsA, "BM", "EM", "AM", "DM");
        ChordListBuilder.addFour(sharpDimChordsA, "GM", "CM", "FM", "BbM");
        ChordListBuilder.addFour(sharpDimChordsA, "EbM", "AbM", "DbM", "GbM");
        ChordListBuilder.addFour(sharpDimChordsA, "CbM", "FbM", "BbbM", "A#");
        ChordListBuilder.addFour(sharpDimChordsA, "D#", "G#", "C#", "F#");
        ChordListBuilder.addFour(sharpDimChordsA, "B", "E", "A", "D");
        ChordListBuilder.addFour(sharpDimChordsA, "G", "C", "F", "Bb");
        ChordListBuilder.addFour(sharpDimChordsA, "Eb", "Ab", "Db", "Gb");
        // Cb, Fb and Bbb end the bass row at 97 to 99, and Cx opens the counterbass row at 100.
        ChordListBuilder.addFour(sharpDimChordsA, "Cb", "Fb", "Bbb", "Cx");
        ChordListBuilder.addFour(sharpDimChordsA, "Fx", "B#", "E#", "A#");
        ChordListBuilder.addFour(sharpDimChordsA, "D#", "G#", "C#", "F#");
        ChordListBuilder.addFour(sharpDimChordsA, "B", "E", "A", "D");
        ChordListBuilder.addFour(sharpDimChordsA, "G", "C", "F", "Bb");
        // The last three counterbass keys, at 117 to 119.
        ChordListBuilder.addThree(sharpDimChordsA, "Eb", "Ab", "Db");
    }
}
