// Stand-in for AppCompat's MenuItemHoverListener: the pointer entering and leaving a menu item.
package popup;

import android.view.MenuItem;

public interface HoverListener {
    void onLayoutChanged(o.l_2 menu, MenuItem item);

    void cancelRoute(o.l_2 menu, MenuItem item);
}
