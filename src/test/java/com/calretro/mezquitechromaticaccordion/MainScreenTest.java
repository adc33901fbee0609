package com.calretro.mezquitechromaticaccordion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import java.util.List;

import keyboard.NotePosition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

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

    /** Robolectric's SoundPool loads nothing: report each sound of the register as the platform would. */
    private static void finishLoading(ButtonsView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.allSongs.stream().anyMatch(entry -> entry.position == -1); i++) {
            Thread.sleep(10);
        }
        SoundPool.OnLoadCompleteListener listener = ReflectionHelpers.getField(shadowOf(view.soundPool), "listener");
        for (int i = 0; i < view.allSongs.size(); i++) {
            listener.onLoadComplete(view.soundPool, view.allSongs.get(i).position, 0);
        }
    }

    private static List<ShadowSoundPool.Playback> played(ButtonsView view) {
        return ReflectionHelpers.getField(shadowOf(view.soundPool), "playedSounds");
    }

    private static void touch(ButtonsView view, int action, int button) {
        NotePosition position = view.notePositions.get(button);
        float x = (position.x + view.buttonSize / 2 + view.offsetX) * view.scale;
        float y = (position.y + view.buttonSize / 2 + view.offsetY) * view.scale;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aPressSoundsTrebleAndBassButtonsLoopedAndAReleaseStopsThem() throws Exception {
        ViewRefreshTask refresh = new ViewRefreshTask(main);
        for (ButtonsView view : new ButtonsView[]{main.keysView, main.bassView}) {
            finishLoading(view);
            assertTrue(view.getFinishLoad());
            touch(view, MotionEvent.ACTION_DOWN, 0);
            refresh.run();
            assertEquals(1, played(view).size());
            assertEquals(-1, played(view).get(0).loop);
            assertEquals(view.bassNoteIndices.get(0).intValue(), played(view).get(0).soundId);
            assertTrue(view.songPlayingMap.containsKey(0));

            touch(view, MotionEvent.ACTION_UP, 0);
            for (int tick = 0; tick < 6; tick++) {
                refresh.run();
            }
            assertFalse(view.songPlayingMap.containsKey(0));
            assertEquals(1, played(view).size());
        }
    }

    private static ImageButton register(ViewGroup row, int position) {
        return (ImageButton) ((ViewGroup) row.getChildAt(position)).getChildAt(0);
    }

    @Test
    public void choosingAnotherTrebleRegisterReloadsItsSounds() throws Exception {
        finishLoading(main.keysView);
        SoundPool before = main.keysView.soundPool;
        register(main.binding.C.content.secondRegisterRow.buttonRow, 1).performClick();
        assertEquals(1, main.secondRegisterIndex);
        assertNotEquals(before, main.keysView.soundPool);
        assertFalse(main.keysView.getFinishLoad());
        finishLoading(main.keysView);
        assertTrue(main.keysView.getFinishLoad());
    }
}
