// Stand-in for AppCompat's CascadingMenuInfo: one showing level and its menu.
package cascade;

public final class PopupLevel {
    public o.l_2 menu;
}
