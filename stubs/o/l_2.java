package o;

import android.content.Context;
import android.view.MenuItem;

import com.android.internal.view.menu.MenuBuilder;

/** Stand-in for AppCompat's menu builder, on the framework's own: a chosen item goes to its callback. */
public class l_2 extends MenuBuilder {
    public j callback;

    public l_2(Context context) {
        super(context);
        setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                return callback != null && callback.d(l_2.this, item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
                if (callback != null) {
                    callback.f(l_2.this);
                }
            }
        });
    }
}
