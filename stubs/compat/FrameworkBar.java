// Stand-in for what AppCompat's two action bars share: both answer through a framework ActionBar
// of the activity's (DecorBar for the window decor's bar, ToolbarBar for a toolbar's).
package compat;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.internal.measurement.UiHelper;

public abstract class FrameworkBar extends UiHelper {
    protected final Activity activity;
    protected final ActionBar bar;

    protected FrameworkBar(Activity activity, ActionBar bar) {
        this.activity = activity;
        this.bar = bar;
    }

    @Override
    public void collapseActionView() {
    }

    @Override
    public View findViewById(int id) {
        return activity.findViewById(id);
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
        // Always false here, though AppCompat's decor bar reports an action mode that is showing.
        return false;
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        return false;
    }
}
