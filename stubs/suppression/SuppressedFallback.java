// Stand-in for the Kotlin runtime's reflective hold on Throwable.addSuppressed, which
// app.compat.AppUtils.addSuppressedSafely uses below API 19.
package suppression;

import java.lang.reflect.Method;

public final class SuppressedFallback {
    /** Throwable.addSuppressed(Throwable), or null where the runtime lacks it. */
    public static final Method addSuppressedMethod = find();

    private SuppressedFallback() {
    }

    private static Method find() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
