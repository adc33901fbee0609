/*
 * Turns a register's sound files in the assets into SoundAsset entries, each holding a name and an
 * open file descriptor. Both loaders first pick the folder with registerFolder and then list it.
 * Bass sounds take every .ogg file found there. Treble sounds take only the files named by the
 * note list they are given.
 */
package app.chords;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Loads the sounds of a register from the assets. Bass sounds are sounds/bass/<name>.ogg,
 * treble sounds sounds/treble/<note>.ogg.
 * File names are lower case with '_' for '#': "c_4.ogg" is C#4, "a_mi.ogg" the A# minor chord
 * button. A register with its own folder (sounds/bass/<register>/ or sounds/treble/<register>/)
 * uses that; all others share the common set.
 */
public abstract class RegisterSounds {

    /**
     * Every bass sound of the register, in file name order. Names are upper case with '#', the
     * spelling ButtonsView.selectBassNote compares: "A#", "A#7", "A#M", "A#MI" (minor), "A#D"
     * (diminished).
     */
    public static ArrayList<SoundAsset> loadBassSounds(AssetManager assets, int register) throws IOException {
        String folder = registerFolder(assets, "sounds/bass", register);
        String[] files = assets.list(folder);
        // Sorted so that the result order depends only on the file names, not on the order list
        // returns them in.
        Arrays.sort(files);

        ArrayList<SoundAsset> sounds = new ArrayList<>();
        for (String file : files) {
            // Skips entries that are not sounds, including register subfolder names such as 3 when
            // the common folder is used.
            if (!file.endsWith(".ogg")) {
                continue;
            }
            SoundAsset sound = new SoundAsset();
            // Cuts the four characters of .ogg, then upper-cases the name and maps underscore to
            // #.
            sound.name = file.substring(0, file.length() - 4).toUpperCase(Locale.US).replace("_", "#");
            // The descriptor stays open in the returned entry.
            sound.descriptor = assets.openFd(folder + "/" + file);
            sounds.add(sound);
        }
        return sounds;
    }

    /**
     * One sound per name in notes that has a file, in the order of notes, named as given ("C#4").
     * Names without a file are skipped, so the full NOTE_NAMES_OCTAVES list can be passed.
     */
    public static ArrayList<SoundAsset> loadTrebleSounds(AssetManager assets, List<String> notes, int register) throws IOException {
        String folder = registerFolder(assets, "sounds/treble", register);
        List<String> files = Arrays.asList(assets.list(folder));

        ArrayList<SoundAsset> sounds = new ArrayList<>();
        for (String note : notes) {
            // The reverse of the bass naming: C#4 gives c_4.ogg.
            String file = note.toLowerCase(Locale.US).replace("#", "_") + ".ogg";
            if (!files.contains(file)) {
                continue;
            }
            SoundAsset sound = new SoundAsset();
            sound.name = note;
            sound.descriptor = assets.openFd(folder + "/" + file);
            sounds.add(sound);
        }
        return sounds;
    }

    /**
     * AssetManager.list gives an empty array for a missing folder.
     */
    private static String registerFolder(AssetManager assets, String base, int register) throws IOException {
        String own = base + "/" + register;
        String[] files = assets.list(own);
        // For example, register 2 under sounds/bass uses sounds/bass/2 when that folder lists at
        // least one entry, and sounds/bass itself otherwise.
        return files != null && files.length > 0 ? own : base;
    }
}
