// Stand-in for AppCompat's AppCompatDelegate: holds the activity's action bar (actionBar, a
// UiHelper), its title and its window callback. ensureActionBar makes a window-decor bar (DecorBar)
// when the activity's theme has an action bar (only SettingsActivity's does); otherwise the bar is
// the one the activity installs from its toolbar (ToolbarBar).
package compat;

import android.app.ActionBar;
import android.app.Activity;
import android.view.Window;
import android.view.MenuInflater;

import com.google.android.gms.internal.measurement.UiHelper;

public final class CompatDelegate {
    public final Object host;
    public final WindowCallback windowCallback;
    public UiHelper actionBar;
    public MenuInflater menuInflater;
    public CharSequence title;

    public CompatDelegate(Activity host) {
        this.host = host;
        this.windowCallback = new WindowCallback(host);
    }

    public void ensureActionBar() {
        if (actionBar == null && host instanceof Activity && ((Activity) host).getWindow().hasFeature(Window.FEATURE_ACTION_BAR)) {
            ActionBar bar = ((Activity) host).getActionBar();
            if (bar != null) {
                actionBar = new DecorBar((Activity) host, bar);
            }
        }
    }

    /** Has the activity's options menu made again. */
    public void invalidateMenu() {
        ((Activity) host).invalidateOptionsMenu();
    }

    /** The activity's window callback: menuCallback is the toolbar bar's, which the framework's own toolbar bar does not need. */
    public static final class WindowCallback {
        public final Activity activity;
        public Object menuCallback;

        public WindowCallback(Activity activity) {
            this.activity = activity;
        }
    }
}
