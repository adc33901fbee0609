// Stand-in for the Kotlin runtime's record of the Android API level, which
// app.compat.AppUtils.addSuppressedSafely reads.
package platform;

public final class ApiLevelHolder {
    /** android.os.Build.VERSION.SDK_INT, or null when not running on Android. */
    public static final Integer apiLevel = read();

    private ApiLevelHolder() {
    }

    private static Integer read() {
        try {
            Object level = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            return level instanceof Integer ? (Integer) level : null;
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
