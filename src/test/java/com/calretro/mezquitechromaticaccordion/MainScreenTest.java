/*
 * Checks the main screen's two keyboards against Robolectric's SoundPool. A press followed by one
 * refresh tick plays that button's sound on a loop, and a release stops it within a few ticks
 * without playing anything new. Choosing another treble register swaps in a fresh SoundPool that
 * has to load again. Keyboards supplies the loading, the touches and the playback reads.
 */
package com.calretro.mezquitechromaticaccordion;

import static com.calretro.mezquitechromaticaccordion.Keyboards.finishLoading;
import static com.calretro.mezquitechromaticaccordion.Keyboards.played;
import static com.calretro.mezquitechromaticaccordion.Keyboards.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;



import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.ViewRefreshTask;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void openMainScreen() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The tests run the keyboards' refresh task themselves, one tick at a time.
        main.refreshTimer.cancel();
    }

    @Test
    public void aPressSoundsTrebleAndBassButtonsLoopedAndAReleaseStopsThem() throws Exception {
        // A separate task on the same activity; each run() is one tick, and playback only appears
        // after a tick has run.
        ViewRefreshTask refresh = new ViewRefreshTask(main);
        for (ButtonsView view : new ButtonsView[]{main.keysView, main.bassView}) {
            finishLoading(view);
            assertTrue(view.getFinishLoad());
            touch(view, MotionEvent.ACTION_DOWN, 0);
            refresh.run();
            assertEquals(1, played(view).size());
            // A loop of -1 makes SoundPool repeat until stopped, so the note holds for as long as
            // the finger does.
            assertEquals(-1, played(view).get(0).loop);
            // In both keyboards, the id played is the sound id stored for button 0 in
            // bassNoteIndices.
            assertEquals(view.bassNoteIndices.get(0).intValue(), played(view).get(0).soundId);
            assertTrue(view.songPlayingMap.containsKey(0));

            touch(view, MotionEvent.ACTION_UP, 0);
            // Six ticks leave room for a release that takes more than one tick. Afterwards the
            // entry is gone and the play count is still one, so releasing plays nothing new.
            for (int tick = 0; tick < 6; tick++) {
                refresh.run();
            }
            assertFalse(view.songPlayingMap.containsKey(0));
            assertEquals(1, played(view).size());
        }
    }

    private static ImageButton register(ViewGroup row, int position) {
        // Each register slot is a group whose first child is its ImageButton.
        return (ImageButton) ((ViewGroup) row.getChildAt(position)).getChildAt(0);
    }

    @Test
    public void choosingAnotherTrebleRegisterReloadsItsSounds() throws Exception {
        finishLoading(main.keysView);
        SoundPool before = main.keysView.soundPool;
        register(main.binding.C.content.secondRegisterRow.buttonRow, 1).performClick();
        assertEquals(1, main.secondRegisterIndex);
        // The register change replaces the SoundPool object, so loading starts over, and
        // getFinishLoad stays false until the new sounds are reported.
        assertNotEquals(before, main.keysView.soundPool);
        assertFalse(main.keysView.getFinishLoad());
        finishLoading(main.keysView);
        assertTrue(main.keysView.getFinishLoad());
    }
}
