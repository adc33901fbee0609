/*
 * Saves the recording when the file-name dialog is confirmed. It first starts the interstitial
 * task unless ads have been removed. It then writes MidiPlayerController's static tempo, left and
 * right tracks as a MIDI file in a "midi" folder under the app's external files directory. On
 * success it stores the path in MidiPlayerController.midiPath, shows a toast and reloads the
 * player; on a write failure it prints the error and stops.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.midi.MidiFileWriter;
import app.player.MidiPlayerController;
import app.text.PathUtils;
import app.ui.MainActivityTask;
import kotlin.jvm.internal.Intrinsics;

public final class SaveFileDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final EditText fileNameInput;

    public SaveFileDialogListener(MainActivity activity, EditText fileNameInput) {
        this.activity = activity;
        this.fileNameInput = fileNameInput;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity activity = this.activity;
        if (!activity.getAppPreferences().getBoolean("adRemove", false)) {
            if (activity.interstitialAd != null) {
                // The ad task is started before the file is written, so it runs whether or not the
                // save succeeds.
                activity.runOnUiThread(new MainActivityTask(activity, 8));
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }
        MidiPlayerController controller = activity.getMidiPlayer();
        String fileName = this.fileNameInput.getText().toString();
        Intrinsics.checkNotNullParameter(fileName, "fileName");

        ArrayList tracks = new ArrayList<>();
        tracks.add(MidiPlayerController.tempoTrack);
        tracks.add(MidiPlayerController.leftTrack);
        tracks.add(MidiPlayerController.rightTrack);

        MidiFileWriter writer = new MidiFileWriter();
        writer.resolution = 480;
        writer.tracks = tracks;

        int trackCount = tracks.size();
        writer.trackCount = trackCount;
        int format = 1;
        // Three tracks are always added, so trackCount is 3 and format becomes 1; format 0 would
        // only follow from one track or none.
        if (trackCount <= 1) {
            format = 0;
        }
        writer.format = format;

        Context context = controller.activity;
        File externalDir = context.getExternalFilesDir(null);
        String midiDirPath = PathUtils.concat(externalDir != null ? externalDir.getAbsolutePath() : null, "/midi");
        try {
            File midiDir = new File(midiDirPath);
            if (!midiDir.exists()) {
                midiDir.mkdirs();
            }
        } catch (Exception e) {
            // Ignore directory creation errors
        }

        // The entered text is used as is, so an empty name produces a file named ".mid" in the
        // midi folder.
        File outFile = new File(midiDirPath, fileName + ".mid");
        try {
            writer.write(outFile);
        } catch (IOException e) {
            // A write failure is printed, and nothing is shown as saved or loaded.
            System.err.println(e);
            return;
        }

        // Set only after a successful write, so a failed save leaves the earlier path in place.
        MidiPlayerController.midiPath = outFile.getPath();

        Toast.makeText(context, context.getString(R.string.recording_saved), Toast.LENGTH_SHORT).show();
        activity.getMidiPlayer().loadMidiFile();
    }
}
