// Stand-in for AndroidX core's WindowInsetsCompat.Impl (androidx.core.view), on the framework's
// WindowInsets: j() the system window insets, c() the insets with those consumed.
package S;

import android.view.WindowInsets;

import K.c_2;

public final class l0_2 {
    final WindowInsets insets;

    l0_2(WindowInsets insets) {
        this.insets = insets;
    }

    /** getSystemWindowInsets. */
    @SuppressWarnings("deprecation")
    public c_2 j() {
        // Builds new Insets on each call, whereas Impl20 caches them after the first read.
        return new c_2(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }

    /** consumeSystemWindowInsets: the same insets with the system window edges consumed. */
    @SuppressWarnings("deprecation")
    public o0_2 c() {
        return new o0_2(insets.consumeSystemWindowInsets());
    }
}
