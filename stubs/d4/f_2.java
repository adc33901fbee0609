package d4;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

/** Thin stand-in for Crashlytics' common utilities: b() closes quietly, logging a failure. */
public final class f_2 {
    private f_2() {
    }

    public static void b(Closeable closeable, String message) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e("FirebaseCrashlytics", message, e);
            }
        }
    }
}
