// Stand-in for the MIDI file library that the app's files call, written from its callers.
package app.midi.meta;

/** A text meta event of the given type (1 to 7; 2 is a copyright notice). */
public class TextMetaEvent extends TextEventBase {
    public TextMetaEvent(long tick, long delta, int type, String text) {
        super(tick, delta, type, text);
    }
}
