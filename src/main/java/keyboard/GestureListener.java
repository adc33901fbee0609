/*
 * Applies scroll gestures from a GestureDetector to the keyboard's offsets and redraws it.
 */
package keyboard;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

/** Pans the keyboard in resize mode. */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ButtonsView view;

    public GestureListener(ButtonsView view) {
        this.view = view;
    }

    @Override
    public boolean onScroll(MotionEvent start, MotionEvent event, float distanceX, float distanceY) {
        // Move only: onTransform would also reset the bass tilt counter.
        view.offsetX -= distanceX / view.scale;
        view.offsetY -= distanceY / view.scale;
        view.invalidate();
        return true;
    }
}
