// Stand-in for AndroidX ViewCompat's elevation getter.
package S;

import android.view.View;

public final class D_2 {
    private D_2() {
    }

    /** The view's elevation. */
    public static float e(View view) {
        return view.getElevation();
    }
}
