package com.bumptech.glide;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The app's own helper under a library name: logs one int setting as a "settings" event. */
public final class c_2 {
    private c_2() {
    }

    public static void i(FirebaseAnalytics analytics, String name, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(name, value);
        analytics.logEvent("settings", bundle);
    }
}
