// Stand-in for the library type that UiHelper.ensureShared takes (nothing in the app calls it).
// Only the members that UiHelper.kt uses.
package state;

public interface StateSource {
    Context context();

    /** What a source runs in; shared or not. */
    interface Context {
        boolean isShared();
    }
}
