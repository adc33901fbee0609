// Stand-in for AndroidX Core's ViewCompat: only the map of property animators by view, which the
// app's code reads.
package androidx.core.view;

import java.util.WeakHashMap;

public final class ViewCompat {
    public static WeakHashMap sViewPropertyAnimatorMap;

    private ViewCompat() {
    }
}
