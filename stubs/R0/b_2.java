/*
 * Forwards animation start to ignoreDrawable, unlike AndroidX's bridge, which calls
 * onAnimationStart.
 */
package R0;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import app.ui.ViewActionHandler;

/**
 * Stand-in for the compat animation callback's platform bridge: the framework callback that hands
 * a drawable's animation start and end on to the app's callback.
 */
public final class b_2 extends Animatable2.AnimationCallback {
    public final ViewActionHandler callback;

    public b_2(ViewActionHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Drawable drawable) {
        callback.ignoreDrawable(drawable);
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        callback.onAnimationEnd(drawable);
    }
}
