// Stand-in for a text helper that takes a loaded typeface and then re-measures.
package typography;

import android.graphics.Typeface;

public interface TitleTextHelper {
    /** Applies typeface; true if it changed. */
    boolean applyTypeface(Typeface typeface);

    void recalculate(boolean force);
}
