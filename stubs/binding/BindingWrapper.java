// Stand-in for the showcase-overlay library's view target (the point of the screen a tutorial step
// highlights). The build merged it into a many-mode class; UiHelper.kt builds it as mode 14.
package binding;

import android.graphics.Rect;
import android.view.View;

/** A tutorial step's target view, read as its rectangle on the screen. */
public final class BindingWrapper {
    /** The mode the merged class was built with; the view target is 14. */
    public final int mode;
    public final View view;

    public BindingWrapper(int mode, View view) {
        this.mode = mode;
        this.view = view;
    }

    /**
     * Writes the target's rectangle in screen coordinates into {@code out}. Returns false, leaving
     * {@code out} as it was, when the view is null, not in a window, hidden or not laid out yet: then
     * there is nothing on screen to point at.
     */
    public boolean getScreenRect(Rect out) {
        View target = view;
        if (target == null || !target.isAttachedToWindow() || !target.isShown()
                || target.getWidth() == 0 || target.getHeight() == 0) {
            return false;
        }
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        out.set(location[0], location[1], location[0] + target.getWidth(), location[1] + target.getHeight());
        return true;
    }
}
