// Stand-in for the font-loading callback: receives the loaded typeface. (Kept out of a package
// named "fonts": Robolectric reads its own fonts from that resource path.)
package typography;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypefaceApplied(Typeface typeface);
}
