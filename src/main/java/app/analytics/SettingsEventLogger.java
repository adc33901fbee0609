/*
 * Sends a Firebase Analytics event named settings that carries one int parameter.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Logs one int setting as a "settings" event. */
public final class SettingsEventLogger {
    private SettingsEventLogger() {
    }

    /**
     * The setting's name becomes the parameter key, so name x with value 3 gives a bundle holding
     * x = 3.
     */
    public static void logSetting(FirebaseAnalytics analytics, String name, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(name, value);
        analytics.logEvent("settings", bundle);
    }
}
