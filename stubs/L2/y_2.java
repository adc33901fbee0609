// Stand-in for Play services' Preconditions.
package L2;

public final class y_2 {
    private y_2() {
    }

    /** reference, or NullPointerException if it is null. */
    public static Object h(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** IllegalStateException with message unless called on the main thread. */
    public static void d(String message) {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
