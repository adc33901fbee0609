/*
 * Declares the drawable callbacks the text helper relies on: read state, redraw, react to state
 * changes.
 */
package app.ui3;

public interface StatefulDrawable {
    int[] getState();
    void invalidate();
    boolean onStateChange(int[] state);
}
