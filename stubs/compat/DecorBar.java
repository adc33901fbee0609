// Stand-in for AppCompat's WindowDecorActionBar, the bar the window decor supplies. The app's
// themes have no action bar, so none is made (see CompatDelegate.ensureActionBar).
package compat;

import com.google.android.gms.internal.measurement.UiHelper;

public abstract class DecorBar extends UiHelper {
}
