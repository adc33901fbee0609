// Stand-in for AndroidX ContextCompat's device-protected-storage helper (API 24+).
package I;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    /** The context's device-protected-storage counterpart. */
    public static Context a(Context context) {
        return context.createDeviceProtectedStorageContext();
    }
}
