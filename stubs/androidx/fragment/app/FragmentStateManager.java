// Stand-in for AndroidX's FragmentStateManager: the FragmentStore's entry for one active fragment.
package androidx.fragment.app;

import android.os.Bundle;

public final class FragmentStateManager {
    public final Fragment mFragment;

    public FragmentStateManager(Fragment fragment) {
        mFragment = fragment;
    }

    /** What the fragment saves in onSaveInstanceState. */
    public Bundle saveState() {
        Bundle state = new Bundle();
        mFragment.onSaveInstanceState(state);
        return state;
    }
}
