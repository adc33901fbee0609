// Stand-in for AppCompat's ToolbarActionBar: installs the toolbar as the activity's action bar
// through the framework (Activity.setActionBar, whose toolbar bar fills the toolbar's menu from the
// activity's onCreateOptionsMenu and sends Up to onNavigateUp), and answers for that bar.
package compat;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toolbar;

import com.google.android.gms.internal.measurement.UiHelper;

public final class ToolbarBar extends UiHelper {
    public final Toolbar toolbar;
    /** AppCompat's menu callback for the toolbar's panel; the framework's toolbar bar needs none. */
    public final Object menuCallback = null;
    private final Activity activity;
    private final ActionBar bar;

    public ToolbarBar(Toolbar toolbar, CharSequence title, CompatDelegate.WindowCallback windowCallback) {
        this.toolbar = toolbar;
        this.activity = windowCallback.activity;
        toolbar.setTitle(title);
        activity.setActionBar(toolbar);
        bar = activity.getActionBar();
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
    public int getDisplayOptions() {
        return bar.getDisplayOptions();
    }

    @Override
    public Context getThemedContext() {
        return bar.getThemedContext();
    }

    @Override
    public void invalidateMenu() {
        activity.invalidateOptionsMenu();
    }

    @Override
    public boolean isShowing() {
        return bar.isShowing();
    }

    @Override
    public void setHomeAsUpEnabled(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    @Override
    public void setHomeEnabled(boolean enabled) {
        bar.setDisplayShowHomeEnabled(enabled);
    }

    @Override
    public void setShowHideEnabled(boolean enabled) {
        bar.setShowHideAnimationEnabled(enabled);
    }

    @Override
    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    @Override
    public void setWindowVisible(boolean visible) {
        if (visible) {
            bar.show();
        } else {
            bar.hide();
        }
    }

    @Override
    public boolean isActionModeActive() {
        return false;
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        return toolbar.getMenu().performShortcut(keyCode, event, 0);
    }
}
