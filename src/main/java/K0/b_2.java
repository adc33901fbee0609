// AndroidX lifecycle observers merged by the build; kind 1 is FragmentStateAdapter's (in
// FragmentMaxLifecycleEnforcer): each activity lifecycle event lets the current page's fragment
// resume (target is the W0.d_2).
package K0;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Forwards every lifecycle event of the owner it observes to the pager's enforcer. The enforcer's
 * b(false) then resumes the current page's fragment, but only while the pager is idle and state is
 * not saved.
 */
public final class b_2 implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    public b_2(int kind, Object target) {
        // Only kind 1 exists, and any other kind fails here at construction, so onStateChanged has
        // one behaviour.
        if (kind != 1) {
            throw new IllegalArgumentException("No lifecycle observer of kind " + kind);
        }
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ((W0.d_2) target).b(false);
    }
}
