/*
 * Creates one AppOpenManager when the process starts, giving it this Application, and keeps it in
 * a public field.
 */
package com.calretro.mezquitechromaticaccordion.utils;

import android.app.Application;

import app.core.AppOpenManager;

/** The app's Application, named in the manifest: it registers the app-open ad manager. */
public final class MezquiteApp extends Application {
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
