/*
 * Supplies values on demand for a dependency container, choosing what to build from kind. Kind 0
 * reads a data-collection-enabled flag for the named g_2 app into a new B4.a_2. Kind 1 asks
 * runtime.f to create an object from a B_2 built from the runtime and the lookup. Any other kind
 * builds a v4.i_2 from a context and a name. The two-argument constructor always sets kind 2,
 * while the three-argument one takes second before kind and first.
 */
package S3;

import V4.B_2;

import app.core.ComponentLookup;
import app.inject.ValueProvider;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class c_2 implements ValueProvider {

    public final int kind;
    public final Object first;
    public final Object second;

    @Override // ValueProvider
    public Object get() {
        switch (kind) {
            case 0:
                g_2 app = (g_2) this.second;
                String name = app.c();
                u4.a_2 component = (u4.a_2) app.d.b(u4.a_2.class);
                Context context = (Context) this.first;
                B4.a_2 state = new B4.a_2();

                if (Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT >= 24) {
                    // Device-protected storage lets these preferences be read before the user
                    // unlocks the device, on API 24 and later.
                    context = context.createDeviceProtectedStorageContext();
                }
                SharedPreferences preferences =
                        context.getSharedPreferences("com.google.firebase.common.prefs:" + name, 0);
                // The stored preference takes precedence over manifest metadata. If neither holds
                // the key, or the package lookup fails, the flag stays true.
                boolean enabled = true;

                if (preferences.contains("firebase_data_collection_default_enabled")) {
                    enabled = preferences.getBoolean("firebase_data_collection_default_enabled", true);
                } else {
                    try {
                        PackageManager pm = context.getPackageManager();
                        if (pm != null) {
                            ApplicationInfo applicationInfo =
                                    pm.getApplicationInfo(context.getPackageName(), 128);
                            if (applicationInfo != null
                                    && applicationInfo.metaData != null
                                    && applicationInfo.metaData.containsKey(
                                    "firebase_data_collection_default_enabled")) {
                                enabled =
                                        applicationInfo.metaData.getBoolean(
                                                "firebase_data_collection_default_enabled");
                            }
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }

                state.a = enabled;
                return state;
            case 1:
                ComponentLookup dispatcher = (ComponentLookup) this.second;
                // Throws NullPointerException here if dispatcher is null, before anything is
                // created.
                dispatcher.getClass();
                X3.a_2 runtime = (X3.a_2) this.first;
                return runtime.f.create(new B_2(runtime, dispatcher));
            default:
                // Any kind other than 0 and 1 lands here.
                Context context1 = (Context) this.first;
                String name1 = (String) this.second;
                return new v4.i_2(context1, name1);
        }
    }

    public c_2(Context context, String name) {
        this.kind = 2;
        this.first = context;
        this.second = name;
    }

    public c_2(Object second, int kind, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
}
