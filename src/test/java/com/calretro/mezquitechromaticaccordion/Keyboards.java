/*
 * Helpers that act on a ButtonsView the way a finger and the platform's sound loader would. They
 * finish sound loading by hand, read back what was played, and touch the centre of a button.
 * Shadow fields are read by reflection, so the helpers depend on ShadowSoundPool's private field
 * names.
 */
package com.calretro.mezquitechromaticaccordion;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import java.util.List;

import keyboard.NotePosition;

import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** What the tests do with a keyboard as a player's finger and the platform's sound loader would. */
final class Keyboards {
    private Keyboards() {
    }

    /** Robolectric's SoundPool loads nothing: report each sound of the register as the platform would. */
    static void finishLoading(ButtonsView view) throws InterruptedException {
        // Waits up to 100 rounds of 10 ms, about one second, for every entry to get a sound id in
        // place of -1; after that it reports whatever ids are there.
        for (int i = 0; i < 100 && view.allSongs.stream().anyMatch(entry -> entry.position == -1); i++) {
            Thread.sleep(10);
        }
        // Takes the load listener the view registered from the shadow's private field, then calls
        // it with status 0 for each entry's id, as a finished load would.
        SoundPool.OnLoadCompleteListener listener = ReflectionHelpers.getField(shadowOf(view.soundPool), "listener");
        for (int i = 0; i < view.allSongs.size(); i++) {
            listener.onLoadComplete(view.soundPool, view.allSongs.get(i).position, 0);
        }
    }

    /** The sounds the keyboard's SoundPool was asked to play. */
    static List<ShadowSoundPool.Playback> played(ButtonsView view) {
        return ReflectionHelpers.getField(shadowOf(view.soundPool), "playedSounds");
    }

    /** A finger on the middle of the given button. */
    static void touch(ButtonsView view, int action, int button) {
        NotePosition position = view.notePositions.get(button);
        // Screen point of the button's centre is (x + buttonSize / 2 + offsetX) × scale; for
        // example, x 100, size 60, offset 10 and scale 2 give 280.
        float x = (position.x + view.buttonSize / 2 + view.offsetX) * view.scale;
        float y = (position.y + view.buttonSize / 2 + view.offsetY) * view.scale;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
