// Stand-in for AndroidX Preference's PreferenceFragmentCompat (androidx.preference), on the
// song picker's fragment stand-in and the framework's views: a fragment that shows a preference
// screen as a scrolling list of rows. The subclass builds the screen in createPreferences (called
// from onCreate) and sets it on prefsManager; the rows are made once the view exists (message 1).
package prefs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

public abstract class PreferenceHostFragment extends Fragment {
    /** The message that (re)makes the rows from prefsManager.screen. */
    static final int MSG_BIND_PREFERENCES = 1;
    /** The argument that names the screen to show, as PreferenceFragmentCompat reads it. */
    static final String ARG_PREFERENCE_ROOT = "androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT";

    /** Made in onCreate, before createPreferences runs. */
    public PrefsManager prefsManager;
    /** Set once a screen has been set (mHavePrefs). */
    public boolean hasScreen;
    /** Set once the view exists (mInitDone): a new screen is then bound through the handler. */
    public boolean ready;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == MSG_BIND_PREFERENCES) {
                bindPreferences();
            }
        }
    };
    private LinearLayout list;

    /** Builds the preferences and sets them on prefsManager (onCreatePreferences). */
    public abstract void createPreferences(String rootKey);

    /** The context the fragment is attached to (requireContext). */
    public Context requireHostContext() {
        return requireContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsManager = new PrefsManager(requireHostContext());
        Bundle arguments = getArguments();
        createPreferences(arguments != null ? arguments.getString(ARG_PREFERENCE_ROOT) : null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireHostContext();
        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hasScreen) {
            bindPreferences();
        }
        ready = true;
    }

    @Override
    public void onDestroyView() {
        handler.removeMessages(MSG_BIND_PREFERENCES);
        PreferenceScreen screen = prefsManager != null ? prefsManager.screen : null;
        if (hasScreen && screen != null) {
            screen.m();
        }
        list = null;
        super.onDestroyView();
    }

    /** Makes one row for each preference of the screen shown. */
    void bindPreferences() {
        PreferenceScreen screen = prefsManager.screen;
        if (screen == null || list == null) {
            return;
        }
        list.removeAllViews();
        // Only the screen's direct children get rows, in a plain scrolling list; AndroidX's
        // fragment shows them in a RecyclerView whose adapter also lists the preferences inside
        // nested categories.
        for (Preference preference : screen.getChildren()) {
            list.addView(preference.createRow(list));
        }
    }
}
