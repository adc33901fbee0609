package f4;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Thin stand-in for Crashlytics' metadata store, under the shortened names
 * app/ui/BackgroundWorkRunnable (its default mode) uses: the session file store a, the charset b,
 * h() to write custom keys, e() to turn rollouts into JSON, f() to delete a file and g() to delete
 * one with a log line. Library code, not rebuilt here.
 */
public final class g_2 {
    public static final Charset b = StandardCharsets.UTF_8;

    public final FileStore a;

    public g_2(FileStore fileStore) {
        this.a = fileStore;
    }

    public void h(String sessionId, Map keys, boolean internal) {
        throw new UnsupportedOperationException("Crashlytics internals are not rebuilt");
    }

    public static String e(List rollouts) {
        throw new UnsupportedOperationException("Crashlytics internals are not rebuilt");
    }

    public static void f(File file) {
        throw new UnsupportedOperationException("Crashlytics internals are not rebuilt");
    }

    public static void g(File file, String message) {
        throw new UnsupportedOperationException("Crashlytics internals are not rebuilt");
    }

    /** Stand-in for Crashlytics' file store: the file of a name in a session's folder. */
    public interface FileStore {
        File c(String sessionId, String fileName);
    }
}
