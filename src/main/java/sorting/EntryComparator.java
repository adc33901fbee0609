/*
 * Compares two kotlin Pairs whose first value is a String key and whose second is a Collection,
 * for sorting chord entries. kind picks the rule and is never checked, so an unknown kind gets the
 * key-only order.
 */
package sorting;

import java.util.Collection;
import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

/**
 * Orders the (chord key, notes) pairs of ChordTable.chordNotes, as made by MapsKt.toList. Kind 7
 * is the chord recognition of SongPlayer: four-note chords come first, so a seventh claims its
 * tick before the triads it contains are tried; lists of equal size go by key. Any other kind
 * (4 for the bass notes ButtonsView records, 8 and 9 for the chord note-off and note-on sent to
 * MIDI out) orders by key only: those callers act on every matching key, so they need no more
 * than a fixed order.
 */
public final class EntryComparator implements Comparator {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        Pair pair = (Pair) first;
        Pair otherPair = (Pair) second;
        switch (this.kind) {
            case 7:
                // Reversed operands: the larger note list sorts first.
                int bySize = ComparisonsKt.compareValues(((Collection) otherPair.getSecond()).size(), ((Collection) pair.getSecond()).size());
                return bySize != 0 ? bySize : ComparisonsKt.compareValues((String) pair.getFirst(), (String) otherPair.getFirst());
            default:
                // compareValues puts a null key before any other. String order is case-sensitive,
                // so "Am" sorts before "a".
                return ComparisonsKt.compareValues((String) pair.getFirst(), (String) otherPair.getFirst());
        }
    }
}
