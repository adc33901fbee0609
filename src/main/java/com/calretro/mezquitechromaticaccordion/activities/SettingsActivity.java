package com.calretro.mezquitechromaticaccordion.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.google.android.gms.internal.measurement.I1;
import com.calretro.mezquitechromaticaccordion.R;

import compat.CompatActivity;

import fragment.FragmentRegistry;
import fragment.PendingTransaction;

import prefs.AdContentCallback;
import prefs.PreferenceHostFragment;
import prefs.PrefsManager;
import text.ChordListBuilder;

public final class SettingsActivity extends CompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getWindow().setFlags(1024, 1024);
        FragmentRegistry registry = fragmentManager();
        PendingTransaction transaction = new PendingTransaction(registry);
        transaction.queueOperation(R.id.activityContainer, new SettingsFragment(), null, 2);
        transaction.commitTransaction(false);
        I1 bar = actionBar();
        if (bar != null) {
            bar.E(true);
        }

    }

    public static final class SettingsFragment extends PreferenceHostFragment {
        @Override
        public final void createPreferences(String key) {
            PrefsManager manager = this.prefsManager;
            if (manager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = requireHostContext();
            manager.noCommit = true;
            AdContentCallback adContentCallback = new AdContentCallback(context, manager);
            XmlResourceParser inflate = context.getResources().getXml(R.xml.pref_general);
            PreferenceGroup layout;
            try {
                layout = adContentCallback.inflate(inflate);
            } finally {
                inflate.close();
            }
            PreferenceScreen rootScreen = (PreferenceScreen) layout;
            Preference preference = rootScreen;
            preference.j(manager);
            SharedPreferences.Editor editor = manager.editor;
            if (editor != null) {
                editor.apply();
            }
            manager.noCommit = false;
            PreferenceScreen final_preference = rootScreen;
            if (key != null) {
                Preference preference2 = rootScreen.w(key);
                if (!(preference2 instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException(ChordListBuilder.concat("Preference object with key ", key, " is not a PreferenceScreen"));
                }
                final_preference = (PreferenceScreen) preference2;
            }
            PrefsManager currentManager = this.prefsManager;
            PreferenceGroup preferenceScreen2 = currentManager.screen;
            if (final_preference != preferenceScreen2) {
                if (preferenceScreen2 != null) {
                    preferenceScreen2.m();
                }
                currentManager.screen = final_preference;
                if (final_preference != null) {
                    this.hasScreen = true;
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
