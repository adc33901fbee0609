// Stand-in for AndroidX Preference's PreferenceScreen (androidx.preference): the root of a
// settings screen's preferences.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public final class PreferenceScreen extends PreferenceGroup {
    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
