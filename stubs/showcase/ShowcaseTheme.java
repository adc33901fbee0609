// Stand-in for the showcase-overlay library's theme holder: the colours and sizes an overlay takes
// from the activity (UiHelper.kt passes the activity's Resources and Theme).
package showcase;

import android.content.res.Resources;
import android.util.TypedValue;

public final class ShowcaseTheme {
    /** Frame and button colour when the theme has no android:colorAccent. */
    static final int DEFAULT_ACCENT = 0xFFFFC107;

    public final Resources resources;
    public final Resources.Theme theme;
    /** The theme's android:colorAccent, or {@link #DEFAULT_ACCENT}. */
    public final int accentColor;
    public final float density;

    public ShowcaseTheme(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
        this.density = resources.getDisplayMetrics().density;
        int accent = DEFAULT_ACCENT;
        TypedValue value = new TypedValue();
        if (theme != null && theme.resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            accent = value.data;
        }
        this.accentColor = accent;
    }
}
