// Stand-in for the font-loading callback: receives the loaded typeface.
package fonts;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypefaceApplied(Typeface typeface);
}
