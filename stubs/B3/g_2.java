// Stand-in for Material's shape drawable (MaterialShapeDrawable): its state and elevation hooks.
package B3;

import android.graphics.drawable.Drawable;

public abstract class g_2 extends Drawable {
    /** The drawable's state: b the elevation overlay, l the elevation of the parents. */
    public final State z = new State();

    /** Sets the elevation. */
    public abstract void j(float elevation);

    /** Applies a changed elevation and redraws. */
    public abstract void n();

    public static final class State {
        public t3.a_2 b;
        public float l;
    }
}
