// Stand-in for the Google Mobile Ads SDK's logger: d() logs at debug level, k() a warning with
// its cause.
package t2;

import android.util.Log;

public final class i_2 {
    private static final String TAG = "Ads";

    private i_2() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void k(String message, Throwable cause) {
        Log.w(TAG, message, cause);
    }
}
