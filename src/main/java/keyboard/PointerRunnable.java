/*
 * Posted to run later, it hands the stored pointer id to one of two ButtonsView release methods.
 */
package keyboard;

import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

/** A finger going up in auto play: kind 0 is the last finger (releaseNote), 1 another (releasePointer). */
public final class PointerRunnable implements Runnable {
    public final ButtonsView view;
    public final int pointerId;
    public final int kind;

    public PointerRunnable(ButtonsView view, int pointerId, int kind) {
        this.view = view;
        this.pointerId = pointerId;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 goes to releasePointer.
        if (kind == 0) {
            view.releaseNote(pointerId);
        } else {
            view.releasePointer(pointerId);
        }
    }
}
