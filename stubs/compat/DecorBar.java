// Stand-in for AppCompat's WindowDecorActionBar, the bar the window decor supplies: the framework's
// own decor bar (Activity.getActionBar), made by CompatDelegate.ensureActionBar when the
// activity's theme has an action bar (SettingsActivity's). Up on it goes to the activity's
// onNavigateUp.
package compat;

import android.app.ActionBar;
import android.app.Activity;

public class DecorBar extends FrameworkBar {
    public DecorBar(Activity activity, ActionBar bar) {
        super(activity, bar);
    }
}
