// Stand-in for AppCompat's AppCompatDelegate: holds the activity's action bar (actionBar, a
// UiHelper), its title and its window callback. AppCompat makes a window-decor bar (DecorBar) in
// ensureActionBar when the theme asks for one; the app's themes have no action bar, so the bar is
// only the one the activity installs from its toolbar (ToolbarBar).
package compat;

import android.app.Activity;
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
