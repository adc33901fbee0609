// Stand-in for AndroidX's FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder:
// one registered lifecycle callback.
package n0;

import androidx.fragment.app.FragmentManager;

/**
 * Unlike AndroidX's holder, no recursive flag.
 */
public final class A_2 {
    public final FragmentManager.FragmentLifecycleCallbacks callback;

    public A_2(FragmentManager.FragmentLifecycleCallbacks callback) {
        this.callback = callback;
    }
}
