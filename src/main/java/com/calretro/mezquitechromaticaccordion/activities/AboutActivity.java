/*
 * Fills the About screen when it is created. The version label reads the about_version string, a
 * space and the package's versionName. The three social buttons get ShareClickListeners that share
 * one FirebaseAnalytics instance and differ only in their index.
 */
package com.calretro.mezquitechromaticaccordion.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.calretro.mezquitechromaticaccordion.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.ShareClickListener;
import compat.CompatActivity;

/**
 * The About screen, opened from the drawer's help item: the app's name, version and description,
 * and its social links, each a ShareClickListener that logs the "share" event and opens the link
 * (0 Facebook, 1 Instagram, 2 Twitter).
 */
public final class AboutActivity extends CompatActivity {
    /**
     * Stands where the build kept this class's companion object, whose link helpers
     * ShareClickListener holds inlined; read only to touch the class.
     */
    public static int companionValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        String versionName = "";
        try {
            // The version comes from the installed package's own info, looked up by this app's
            // package name with no flags.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On a failed lookup only the stack trace is printed, and the label shows the
            // about_version text and a space.
            e.printStackTrace();
        }
        TextView versionText = findViewById(R.id.aboutVersion);
        versionText.setText(getString(R.string.about_version) + " " + versionName);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        // The analytics instance is fetched once and passed to all three listeners.
        findViewById(R.id.aboutFacebookButton).setOnClickListener(new ShareClickListener(this, analytics, 0));
        findViewById(R.id.aboutInstagramButton).setOnClickListener(new ShareClickListener(this, analytics, 1));
        findViewById(R.id.aboutTwitterButton).setOnClickListener(new ShareClickListener(this, analytics, 2));
    }
}
