// Stand-in for AppCompat's WindowDecorActionBar, the bar the window decor supplies: the framework's
// own decor bar (Activity.getActionBar), made by CompatDelegate.ensureActionBar when the
// activity's theme has an action bar (SettingsActivity's). Up on it goes to the activity's
// onNavigateUp.
package compat;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.internal.measurement.UiHelper;

public class DecorBar extends UiHelper {
    private final Activity activity;
    private final ActionBar bar;

    public DecorBar(Activity activity, ActionBar bar) {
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
        return false;
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        return false;
    }
}
