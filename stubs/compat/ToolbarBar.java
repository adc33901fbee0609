// Stand-in for AppCompat's ToolbarActionBar: installs the toolbar as the activity's action bar
// through the framework (Activity.setActionBar, whose toolbar bar fills the toolbar's menu from the
// activity's onCreateOptionsMenu and sends Up to onNavigateUp), and answers for that bar.
package compat;

import android.app.ActionBar;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toolbar;

public final class ToolbarBar extends FrameworkBar {
    public final Toolbar toolbar;
    /** AppCompat's menu callback for the toolbar's panel; the framework's toolbar bar needs none. */
    public final Object menuCallback = null;

    public ToolbarBar(Toolbar toolbar, CharSequence title, CompatDelegate.WindowCallback windowCallback) {
        super(windowCallback.activity, install(toolbar, title, windowCallback.activity));
        this.toolbar = toolbar;
    }

    /** Makes the toolbar, with the title, the activity's action bar, and returns that bar. */
    private static ActionBar install(Toolbar toolbar, CharSequence title, Activity activity) {
        toolbar.setTitle(title);
        activity.setActionBar(toolbar);
        return activity.getActionBar();
    }

    @Override
    public void collapseActionView() {
        toolbar.collapseActionView();
    }

    @Override
    public View findViewById(int id) {
        return toolbar.findViewById(id);
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        return toolbar.getMenu().performShortcut(keyCode, event, 0);
    }
}
