// Stand-in for the view-group helper that app.compat.AppUtils.setSuppressLayout calls.
package viewcompat;

import android.view.ViewGroup;

public final class ViewGroupCompat {
    private ViewGroupCompat() {
    }

    /** Stops (true) or resumes (false) layout passes of group. */
    public static void suppressLayout(ViewGroup group, boolean suppress) {
        group.suppressLayout(suppress);
    }
}
