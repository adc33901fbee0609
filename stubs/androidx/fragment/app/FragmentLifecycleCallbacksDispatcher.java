// Stand-in for AndroidX's FragmentLifecycleCallbacksDispatcher: the registered lifecycle callbacks
// (each in a n0.A_2 holder), told when a fragment's view is made.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

public final class FragmentLifecycleCallbacksDispatcher {
    public final CopyOnWriteArrayList<n0.A_2> mLifecycleCallbacks = new CopyOnWriteArrayList<>();
    private final FragmentManager fragmentManager;

    public FragmentLifecycleCallbacksDispatcher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Only view creation is reported; AndroidX also dispatches attach, create, start, resume and
     * more.
     */
    void dispatchOnFragmentViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {
        for (n0.A_2 holder : mLifecycleCallbacks) {
            holder.callback.onFragmentViewCreated(fragmentManager, fragment, view, savedInstanceState);
        }
    }
}
