// Stand-in for AppCompat's drawable manager (ResourceManagerInternal): one instance, drawables by id.
package p;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class O0_2 {
    private static final O0_2 INSTANCE = new O0_2();

    /** The shared manager. */
    public static O0_2 d() {
        return INSTANCE;
    }

    /** The drawable with this resource id, themed for the context. */
    public Drawable f(Context context, int resId) {
        // Only the framework lookup; AppCompat's manager also tints the drawable from its tint
        // lists.
        return context.getDrawable(resId);
    }
}
