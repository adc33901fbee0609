// Stand-in for a library listener whose three callbacks CallbackAdapter leaves empty.
package popup;

public interface PopupListener {
    void onScaleChanged(int from, float to);

    void onLevelChanged(int level);

    void onLevelSet(int level);
}
