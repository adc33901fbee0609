/*
 * Holds a mutable x and y pair for one keyboard button.
 */
package keyboard;

/** A button's top-left corner on the keyboard, in unscaled canvas units. */
public final class NotePosition {
    public float x;
    public float y;

    public NotePosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
