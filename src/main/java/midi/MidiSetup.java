/*
 * Replaces two static song lists with fresh ones built from the .mid files on external storage.
 * ResultCallback calls it again after each import.
 */
package midi;

import android.app.Activity;

import app.ui2.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import songselect.SongsFragment;

/** Reads the saved MIDI files (in the first commit also app.files.FileRepository.reload). */
public final class MidiSetup {
    private MidiSetup() {
    }

    /**
     * Lists the .mid files of the midi folder under the activity's external files, by name, into
     * SongsFragment.originalArraySongs and a copy into FileListAdapter.files. Without external
     * storage, or without the folder, both lists are empty.
     */
    public static void initialize(Activity activity) {
        File externalDir = activity.getExternalFilesDir(null);
        // listFiles gives null when the folder is missing. Lower-casing with Locale.US makes
        // "Song.MID" match too, whatever the device's locale.
        File[] found = externalDir == null ? null : new File(externalDir, "midi").listFiles((dir, name) -> name.toLowerCase(Locale.US).endsWith(".mid"));
        ArrayList<File> files = found == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(found));
        // Ignoring case puts "apple.mid" before "Banana.mid".
        files.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        SongsFragment.originalArraySongs = files;
        // This is a separate ArrayList, so adding to or removing from one list leaves the other
        // unchanged; the File objects themselves are shared.
        FileListAdapter.files = new ArrayList(files);
    }
}
