/*
 * Multiplies the keyboard's scale by each pinch step and redraws.
 */
package keyboard;

import android.view.ScaleGestureDetector;

import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

/** Zooms the keyboard in resize mode. */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ButtonsView view;

    public ScaleListener(ButtonsView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Scale only: onTransform would also reset the bass tilt counter.
        view.scale *= detector.getScaleFactor();
        view.invalidate();
        return true;
    }
}
