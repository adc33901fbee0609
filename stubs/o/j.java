package o;

import android.view.MenuItem;

/** Stand-in for AppCompat's menu builder callback: an item chosen (d) and a mode change (f). */
public interface j {
    boolean d(l_2 menu, MenuItem item);

    void f(l_2 menu);
}
