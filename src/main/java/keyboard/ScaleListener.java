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
        view.onTransform(view.offsetX, view.offsetY, view.scale * detector.getScaleFactor(), -1f, -1f, 0f);
        return true;
    }
}
