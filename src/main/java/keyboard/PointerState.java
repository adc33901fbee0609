/*
 * Wraps the PointF of one pointer so its coordinates can be changed in place.
 */
package keyboard;

import android.graphics.PointF;

/** Where one finger is on the keyboard, updated as it moves. */
public final class PointerState {
    public final PointF point;

    public PointerState(PointF point) {
        this.point = point;
    }
}
