// Stand-in for the showcase-overlay library's event listener interface: what the app's tutorial
// listeners (steps.IndexedEventListener) implement to hear that one step's overlay has closed.
package showcase;

public interface OnShowcaseEventListener {
    /** Called once, after {@code view}'s overlay has been taken off the screen. */
    void onShowcaseViewDidHide(ShowcaseView view);
}
