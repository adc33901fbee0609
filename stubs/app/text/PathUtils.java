// Stand-in for the string-joining helpers that the build outlined out of the app and its
// libraries (in the first commit also text.PathUtils, fragments.PathUtils, app.paths.PathUtils,
// text.ChordListBuilder, n0.V_2, z0.a_2 and androidx.datastore.preferences.protobuf.f_2).
// Each joins its parts in order, as plain string concatenation does (null reads "null").
package app.text;

public final class PathUtils {
    private PathUtils() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(String a, Object b, String c) {
        return a + b + c;
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** The text, then the number: ("Android SDK ", 35) gives "Android SDK 35". */
    public static String concat(String text, int number) {
        return text + number;
    }

    /** ("start ", 12, " / ", 40) gives "start 12 / 40". */
    public static String concat(String a, int b, String c, int d) {
        return a + b + c + d;
    }

    /** The five parts appended in order, for the caller to go on appending. */
    public static StringBuilder buildMessage(String a, String b, String c, String d, String e) {
        StringBuilder builder = new StringBuilder();
        builder.append(a).append(b).append(c).append(d).append(e);
        return builder;
    }
}
