// Stand-in for the library type of UiHelper.sharedValue, a field nothing in the app reads or writes.
package shared;

public final class SharedHolder {
}
