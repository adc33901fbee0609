/*
 * Each instance runs one of three jobs chosen by kind; the keyboard's lists it reads and writes
 * are shared with ButtonsView.
 */
package keyboard;

import android.media.SoundPool;

import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import app.chords.NoteEntry;
import app.chords.SoundAsset;
import app.settings.NoteFingering;

/**
 * Kind 0 is the sound loader thread: it loads each sound of the register into the keyboard's
 * SoundPool and keeps its sound id. Kind 1 presses, in auto play, the buttons of the song's
 * current step. Kind 2 redraws the keyboard after MIDI input changed its presses
 * (app/player/MidiInputReceiver, on the UI thread).
 */
public final class DelayedRunnable implements Runnable {
    public final ButtonsView view;
    public final int kind;

    public DelayedRunnable(ButtonsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            SoundPool pool = view.soundPool;
            ArrayList<SoundAsset> sounds = view.songList;
            // Sounds are paired with allSongs by index, so allSongs must hold at least as many
            // entries as songList.
            for (int i = 0; i < sounds.size(); i++) {
                NoteEntry entry = view.allSongs.get(i);
                // The sound id returned by load is stored in the entry at the same index; 1 is the
                // priority passed to load.
                entry.position = pool.load(sounds.get(i).descriptor, 1);
                try {
                    // The pool keeps its own copy of the file descriptor.
                    sounds.get(i).descriptor.close();
                } catch (IOException ignored) {
                }
            }
            return;
        }
        if (kind == 2) {
            view.invalidate();
            return;
        }
        // Past the last step nothing is pressed, but the view is still redrawn below.
        if (view.songPosition < view.songPlayingNotes.size()) {
            for (NoteFingering note : view.songPlayingNotes.get(view.songPosition)) {
                for (int index = 0; index < view.noteCount; index++) {
                    // Every button whose name equals the note is pressed, so a note on several
                    // buttons lights all of them.
                    if (Objects.equals(note.note, view.noteNames.get(index))) {
                        view.pushes.set(index, true);
                        view.showPushes.set(index, true);
                    }
                }
            }
        }
        view.invalidate();
    }
}
