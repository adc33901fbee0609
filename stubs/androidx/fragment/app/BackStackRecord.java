// Stand-in for AndroidX's BackStackRecord (a fragment transaction), never put on the back stack:
// commitNow, and commit alike, apply its operations at once and in order (add, replace, remove,
// cap at a lifecycle state) and then move each fragment they name to the state it should be in.
package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class BackStackRecord {
    private static final int OP_ADD = 1;
    private static final int OP_REPLACE = 2;
    private static final int OP_REMOVE = 3;
    private static final int OP_SET_MAX_LIFECYCLE = 10;

    private final FragmentManager manager;
    private final ArrayList<Object[]> ops = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * Adds (opcmd 1) the fragment, or replaces (2) the fragments in the same container with it;
     * its view goes into containerViewId's view, or nowhere for 0.
     */
    public void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        if (opcmd != OP_ADD && opcmd != OP_REPLACE) {
            throw new UnsupportedOperationException("Only adding and replacing are supported, not op " + opcmd);
        }
        // These are overwritten silently; AndroidX throws IllegalStateException when an added
        // fragment's container id or tag changes.
        fragment.mContainerId = containerViewId;
        fragment.mTag = tag;
        ops.add(new Object[] {opcmd, fragment, null});
    }

    public BackStackRecord remove(Fragment fragment) {
        ops.add(new Object[] {OP_REMOVE, fragment, null});
        return this;
    }

    public BackStackRecord setMaxLifecycle(Fragment fragment, Lifecycle.State state) {
        // DESTROYED is accepted and caps the fragment at INITIALIZING through targetState's
        // default case; AndroidX rejects it with IllegalArgumentException.
        ops.add(new Object[] {OP_SET_MAX_LIFECYCLE, fragment, state});
        return this;
    }

    public boolean isEmpty() {
        return ops.isEmpty();
    }

    /** Applies the transaction at once, as commitNow does; there is no back stack, so -1. */
    public int commit() {
        commitNow();
        return -1;
    }

    public void commitNow() {
        // There is no saved-state or commit-once check here: AndroidX throws IllegalStateException
        // once state is saved or on a second commit, while here ops are cleared, so a repeat does
        // nothing.
        LinkedHashSet<Fragment> touched = new LinkedHashSet<>();
        for (Object[] op : ops) {
            Fragment fragment = (Fragment) op[1];
            switch ((Integer) op[0]) {
                case OP_REPLACE:
                    for (Fragment old : manager.fragmentsIn(fragment.mContainerId)) {
                        manager.removeFragment(old);
                        touched.add(old);
                    }
                    manager.addFragment(fragment);
                    break;
                case OP_ADD:
                    manager.addFragment(fragment);
                    break;
                case OP_REMOVE:
                    manager.removeFragment(fragment);
                    break;
                default:
                    fragment.mMaxState = (Lifecycle.State) op[2];
                    break;
            }
            touched.add(fragment);
        }
        ops.clear();
        for (Fragment fragment : touched) {
            manager.moveToState(fragment);
        }
    }
}
