// Stand-in for AndroidX Core's FileProvider.SimplePathStrategy: the provider's authority (a) and
// its roots (b), each a name from the paths resource with the folder it stands for. A content
// Uri's first path segment names the root and the rest is the file's path under it.
package I;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class c_2 {
    public final String a;
    /**
     * Roots are stored as given, whereas FileProvider canonicalizes each root when adding it, so a
     * non-canonical root fails the prefix check for every file.
     */
    public final HashMap<String, File> b = new HashMap<>();

    public c_2(String authority) {
        this.a = authority;
    }

    /** The file a content Uri of this authority names; it must lie under its root. */
    public File getFileForUri(Uri uri) {
        String path = uri.getEncodedPath();
        int splitIndex = path.indexOf('/', 1);
        String tag = Uri.decode(path.substring(1, splitIndex));
        path = Uri.decode(path.substring(splitIndex + 1));
        File root = b.get(tag);
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        File file = new File(root, path);
        try {
            file = file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        if (!file.getPath().startsWith(root.getPath() + "/")) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        return file;
    }
}
