// Stand-in for AndroidX ViewCompat's static state: its per-view map, and its insets dispatch.
package S;

import android.view.View;

import java.util.WeakHashMap;

public final class M_2 {
    public static WeakHashMap a = new WeakHashMap();

    private M_2() {
    }

    /**
     * dispatchApplyWindowInsets: hands insets to view (its own listener or onApplyWindowInsets)
     * and answers what it leaves.
     */
    public static o0_2 b(View view, o0_2 insets) {
        // Always wraps the result anew, whereas ViewCompat returns insets itself when the view
        // hands back equal insets.
        return new o0_2(view.dispatchApplyWindowInsets(insets.toWindowInsets()));
    }
}
