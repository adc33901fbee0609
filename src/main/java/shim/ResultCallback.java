/*
 * onPermissionsResult takes a name from displayName and finds a free file name for it. It then
 * streams the bytes across and removes a half-written file on failure. Only after a full copy does
 * it rebuild the lists through MidiSetup.initialize and reapply the fragment's search.
 */
package shim;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import midi.MidiSetup;

import songselect.SongsFragment;

/**
 * Activity-result callbacks merged by the build; kind 14 is SongsFragment's import: the MIDI file
 * picked in the system picker (a content Uri, or null when nothing was picked) is copied into the
 * midi folder under its own name with ".mid" (a number is added when that name is taken), and
 * the list is read again and filtered by the current search.
 */
public final class ResultCallback implements results.ResultCallback {
    public final int kind;
    public final Object target;

    public ResultCallback(int kind, Object target) {
        if (kind != 14) {
            throw new IllegalArgumentException("No result callback of kind " + kind);
        }
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPermissionsResult(Object result) {
        Uri uri = (Uri) result;
        SongsFragment fragment = (SongsFragment) target;
        // If nothing was picked, or the fragment is no longer attached to an activity, the method
        // ends here before any file is made.
        if (uri == null || fragment.getActivity() == null) {
            return;
        }
        Activity activity = fragment.requireActivity();
        File dir = new File(activity.getExternalFilesDir(null), "midi");
        // This creates the folder on the first import. Its result is not checked; a missing folder
        // shows up as an IOException when the output stream opens, and that exception is caught
        // below.
        dir.mkdirs();
        String name = displayName(activity, uri);
        // A provider name or a Uri segment such as "primary:Music/a.mid" can hold slashes; only
        // "a.mid" is kept.
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // "song.MID" gives "song", and "notes" (no dot) stays "notes". ".mid" (dot at 0) stays
        // ".mid", and an empty name gives "imported". Whatever the extension was, the copy always
        // ends in .mid.
        String base = dot > 0 ? name.substring(0, dot) : name.isEmpty() ? "imported" : name;
        File file = new File(dir, base + ".mid");
        // With "song.mid" and "song (2).mid" already present, the loop ends on "song (3).mid".
        for (int n = 2; file.exists(); n++) {
            file = new File(dir, base + " (" + n + ").mid");
        }
        // Both streams close whatever happens. A provider failure that surfaces as a
        // RuntimeException is caught like an I/O error.
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            Log.w("SongsFragment", "Could not import " + uri, e);
            // The partial copy is removed, and the method returns before the lists are read again.
            file.delete();
            return;
        }
        // This is reached only after a full copy. The lists are rebuilt before accept reapplies
        // the unchanged searchQuery.
        MidiSetup.initialize(activity);
        fragment.accept(fragment.searchQuery);
    }

    /** The picked file's name from its provider, else the Uri's last path segment. */
    private static String displayName(Activity activity, Uri uri) {
        // Only the display-name column is asked for. A null cursor, an empty one or a null name
        // falls through to the Uri.
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no name from the provider
        }
        String segment = uri.getLastPathSegment();
        return segment == null || segment.isEmpty() ? "imported" : segment;
    }
}
