// Stand-in for the library wrapper that UiHelper.ensureShared puts round a StateSource whose context
// is not shared (nothing in the app calls ensureShared).
package wrappers;

import state.StateSource;

public final class SharedWrapper implements StateSource {
    private static final Context SHARED = () -> true;

    public final StateSource source;

    public SharedWrapper(StateSource source) {
        this.source = source;
    }

    /** The wrapped source, seen through this wrapper, runs in a shared context. */
    @Override
    public Context context() {
        return SHARED;
    }
}
