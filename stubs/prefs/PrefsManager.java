// Stand-in for AndroidX Preference's PreferenceManager (androidx.preference), on the framework's
// SharedPreferences: the settings screen's preferences live in the app's default preferences
// (package name + "_preferences", the file MainActivity.getAppPreferences reads).
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceScreen;

public class PrefsManager {
    final Context context;
    private SharedPreferences sharedPreferences;
    /**
     * While true (mNoCommit), the preferences' writes gather in one editor, which the caller
     * applies; otherwise each write is applied at once.
     */
    public boolean noCommit;
    /** The gathering editor while noCommit is set; null before the first write. */
    public SharedPreferences.Editor editor;
    /** The screen shown (mPreferenceScreen); null until one is set. */
    public PreferenceScreen screen;

    public PrefsManager(Context context) {
        this.context = context;
    }

    /** The default preferences. */
    public SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            // The name and private mode are fixed here; AndroidX's manager also honours a name,
            // mode or device-protected storage set on it, and a data store in place of the file.
            sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /** The editor a preference writes through: the gathering one while noCommit is set. */
    public SharedPreferences.Editor getEditor() {
        if (!noCommit) {
            return getSharedPreferences().edit();
        }
        if (editor == null) {
            editor = getSharedPreferences().edit();
        }
        return editor;
    }

    /** Whether a preference applies its own write (not while noCommit gathers them). */
    public boolean shouldCommit() {
        return !noCommit;
    }
}
