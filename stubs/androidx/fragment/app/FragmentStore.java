// Stand-in for AndroidX's FragmentStore (in the first commit: registry.FragmentStore in app/shim/CallbackAdapter).
package androidx.fragment.app;

import java.util.HashMap;

public class FragmentStore {
    /** The active fragments' entries by who-id. */
    public final HashMap<String, FragmentStateManager> mActive = new HashMap<>();

    /** The fragment whose who-id is who, or null. */
    public Object findFragmentByWho(String who) {
        FragmentStateManager entry = mActive.get(who);
        return entry == null ? null : entry.mFragment;
    }
}
