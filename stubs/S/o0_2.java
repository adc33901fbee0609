// Stand-in for AndroidX core's WindowInsetsCompat (androidx.core.view), on the framework's
// WindowInsets: a() to d() are the system window insets' bottom, left, right and top edges, and a
// is the implementation the rest is read from.
package S;

import android.view.WindowInsets;

public final class o0_2 {
    public final l0_2 a;

    /** Wraps the framework's insets. */
    public o0_2(WindowInsets insets) {
        this.a = new l0_2(insets);
    }

    /** The framework's insets (toWindowInsets). */
    public WindowInsets toWindowInsets() {
        return a.insets;
    }

    /** getSystemWindowInsetBottom. */
    public int a() {
        return a.j().bottom;
    }

    /** getSystemWindowInsetLeft. */
    public int b() {
        return a.j().left;
    }

    /** getSystemWindowInsetRight. */
    public int c() {
        return a.j().right;
    }

    /** getSystemWindowInsetTop. */
    public int d() {
        return a.j().top;
    }
}
