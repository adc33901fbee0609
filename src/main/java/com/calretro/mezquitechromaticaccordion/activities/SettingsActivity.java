/*
 * Shows the app's settings screen. onCreate puts a SettingsFragment into activityContainer and
 * turns on the action bar's up arrow. The fragment's createPreferences builds its preference tree
 * from R.xml.pref_general while the manager's noCommit flag is raised, then applies any pending
 * editor once. It then installs the chosen screen on the shared PrefsManager and queues message 1
 * on the fragment's handler.
 */
package com.calretro.mezquitechromaticaccordion.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.google.android.gms.internal.measurement.UiHelper;
import com.calretro.mezquitechromaticaccordion.R;

import compat.CompatActivity;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import prefs.AdContentCallback;
import prefs.PreferenceHostFragment;
import prefs.PrefsManager;
import app.text.PathUtils;

public final class SettingsActivity extends CompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getWindow().setFlags(1024, 1024);
        // The settings list replaces (op 2) whatever activityContainer holds.
        FragmentManager registry = getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(registry);
        transaction.doAddOp(R.id.activityContainer, new SettingsFragment(), null, 2);
        transaction.commit();
        // actionBar() can return null, so the up arrow is set only when a bar exists.
        UiHelper bar = actionBar();
        if (bar != null) {
            bar.setHomeAsUpEnabled(true);
        }

    }

    public static final class SettingsFragment extends PreferenceHostFragment {
        @Override
        public final void createPreferences(String key) {
            // A null prefsManager means the host fragment has not run super.onCreate yet, so the
            // method stops with a RuntimeException before building anything.
            PrefsManager manager = this.prefsManager;
            if (manager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = requireHostContext();
            // noCommit stays true from before inflation until after the pending manager.editor, if
            // any, has been applied once below.
            manager.noCommit = true;
            AdContentCallback adContentCallback = new AdContentCallback(context, manager);
            XmlResourceParser inflate = context.getResources().getXml(R.xml.pref_general);
            PreferenceGroup layout;
            // The finally block closes the parser and releases the XML resource even when
            // inflation throws.
            try {
                layout = adContentCallback.inflate(inflate);
            } finally {
                inflate.close();
            }
            // The root of R.xml.pref_general must be a PreferenceScreen; any other root group
            // makes this cast throw ClassCastException.
            PreferenceScreen rootScreen = (PreferenceScreen) layout;
            Preference preference = rootScreen;
            preference.j(manager);
            SharedPreferences.Editor editor = manager.editor;
            if (editor != null) {
                editor.apply();
            }
            manager.noCommit = false;
            PreferenceScreen final_preference = rootScreen;
            // With a key, a nested screen is shown instead of the root. The value from w(key) must
            // itself be a PreferenceScreen, so a null result or a plain preference ends in
            // IllegalArgumentException.
            if (key != null) {
                Preference preference2 = rootScreen.w(key);
                if (!(preference2 instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException(PathUtils.concat("Preference object with key ", key, " is not a PreferenceScreen"));
                }
                final_preference = (PreferenceScreen) preference2;
            }
            PrefsManager currentManager = this.prefsManager;
            PreferenceGroup preferenceScreen2 = currentManager.screen;
            // Nothing changes when the chosen screen is already the manager's screen. Otherwise
            // m() is called on the old screen before it is replaced, and hasScreen records that a
            // screen is set.
            if (final_preference != preferenceScreen2) {
                if (preferenceScreen2 != null) {
                    preferenceScreen2.m();
                }
                currentManager.screen = final_preference;
                if (final_preference != null) {
                    this.hasScreen = true;
                    // Message 1 is queued only when the fragment is ready and none is already
                    // waiting, so repeated calls before it is handled post it once. When not
                    // ready, only hasScreen is left set.
                    if (this.ready) {
                        Handler handler = this.handler;
                        if (handler.hasMessages(1)) {
                            return;
                        }
                        handler.obtainMessage(1).sendToTarget();
                        return;
                    }
                }
            }
        }

    }
}
