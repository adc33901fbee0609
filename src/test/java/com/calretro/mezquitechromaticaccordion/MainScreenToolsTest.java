/*
 * Exercises the main screen's tool controls on a landscape 780 by 360 dp screen: bass sizes, the
 * tuning chooser, label settings, resize mode with drags, pinches and handle moves, sliding
 * panels, first-run tutorials and the exit dialog. Each test builds screens through start(), which
 * first marks the named tutorials as seen so their overlays stay away. Preferences outlive an
 * activity within one test, so a second start() reads back what the first screen saved; this is
 * how persistence is checked. Clicks are followed by a one-second looper advance so animations and
 * posted work finish before the asserts run.
 */
package com.calretro.mezquitechromaticaccordion;

import static com.calretro.mezquitechromaticaccordion.Keyboards.finishLoading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.chords.TrebleNoteNames;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.binding.MidiControllerBottomBinding;
import app.binding.SettingsBinding;
import app.databinding.MainLayoutBinding;
import app.player.MidiPlayerController;

/** The main screen's tools: bass size, tuning, labels, resize mode, panels, tutorials, exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w780dp-h360dp-land")
public class MainScreenToolsTest {

    private static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        // Same file as the app's default preferences: the package name plus "_preferences", in
        // private mode.
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Starts the main screen as the splash does; the tutorials named are marked as seen. */
    private static MainActivity start(String... seen) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String tutorial : seen) {
            editor.putBoolean(tutorial, true);
        }
        // commit stores the flags synchronously, before the activity reads them during setup.
        editor.commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Cancelled so no refresh tick runs between a test's steps.
        main.refreshTimer.cancel();
        return main;
    }

    private static void idle() {
        // Advances the main looper's clock by one second, running every task due in that time,
        // including delayed ones a plain idle() would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void click(View view) {
        // A hidden view still accepts performClick, so the view must be on screen before it is
        // clicked.
        assertTrue(view.isShown());
        view.performClick();
        idle();
    }

    /** The view on screen under root that shows this text, or null. */
    private static TextView shown(View root, String text) {
        // Depth-first search that returns the first shown TextView whose text equals the string
        // exactly; hidden matches are skipped and the search goes on.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Checks one tutorial step over the screen and its target on screen, then presses "Next". */
    private static void step(MainActivity main, String title, View target) {
        View decor = main.getWindow().getDecorView();
        // The title doubles as the assert message, so a failing step names itself.
        assertNotNull(title, shown(decor, title));
        // The target must be shown and laid out with a width, so the step points at something on
        // screen.
        assertTrue(target.isShown() && target.getWidth() > 0);
        click(shown(decor, "Next"));
        // After Next, the step's title must be gone, so the following step cannot be mistaken for
        // it.
        assertNull(shown(decor, title));
    }

    private static void openOptions(MainLayoutBinding content) {
        click(content.toolsButton);
        click(content.optionsButton);
    }

    private static MotionEvent touch(long downTime, long time, int action, float... xy) {
        // xy holds x, y pairs, one per pointer; for example, four values give two pointers with
        // ids 0 and 1. An odd trailing value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Precision is 1, and meta state, button state, device, edge flags, source and flags are
        // all zero; only the times, the action and the pointers vary.
        return MotionEvent.obtain(downTime, time, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /** One finger from (x, y), moved by (dx, dy) in five steps. */
    private static void drag(View view, float x, float y, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(now, now, MotionEvent.ACTION_DOWN, x, y));
        // Moves arrive 20 ms apart, each a fifth further along. From x 400 with dx -100, the
        // finger passes 380, 360, 340, 320 and 300, and lifts at 300 after 120 ms.
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(touch(now, now + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5));
        }
        view.dispatchTouchEvent(touch(now, now + 120, MotionEvent.ACTION_UP, x + dx, y + dy));
    }

    /** Two fingers about (x, y), spread from 100 px apart to 500 px apart. */
    private static void pinchOut(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(now, now, MotionEvent.ACTION_DOWN, x - 50, y));
        // The second finger goes down at pointer index 1, encoded by shifting the index into the
        // action.
        view.dispatchTouchEvent(touch(now, now + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 50, y, x + 50, y));
        for (int i = 1; i <= 5; i++) {
            // Each step moves both fingers 40 px outward; after five steps they sit at x - 250 and
            // x + 250, 500 px apart.
            view.dispatchTouchEvent(touch(now, now + 10 + 20 * i, MotionEvent.ACTION_MOVE, x - 50 - 40 * i, y, x + 50 + 40 * i, y));
        }
        // Pointer 1 lifts first, then the last finger lifts with ACTION_UP, in the order the
        // platform sends them.
        view.dispatchTouchEvent(touch(now, now + 130, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 250, y, x + 250, y));
        view.dispatchTouchEvent(touch(now, now + 140, MotionEvent.ACTION_UP, x - 250, y));
    }

    @Test
    public void theSizeButtonRebuildsTheBassAndTheSizeIsKept() throws Exception {
        MainActivity main = start("first", "firstResize");
        finishLoading(main.bassView);
        openOptions(main.binding.C.content);
        // Opening resize mode makes the size button shown, which click requires.
        click(main.binding.C.content.resizeButton);
        Button size = main.bindingSettings.bassesButton;
        assertEquals("120", size.getText().toString());
        assertEquals(120, main.bassView.noteCount);
        // One press goes from 120 to 96 and rebuilds the bass with that many notes and names.
        click(size);
        assertEquals("96", size.getText().toString());
        assertEquals(96, main.bassView.noteCount);
        assertEquals(96, main.bassView.noteNames.size());
        assertEquals(120f, prefs().getFloat("lengthtrue", 0f), 0f);

        // A new screen in the same test reads the saved preferences, so it opens at 96.
        MainActivity again = start();
        assertEquals("96", again.bindingSettings.bassesButton.getText().toString());
        assertEquals(96, again.bassView.noteCount);
    }

    @Test
    public void theSizeCycleWrapsFromTwelveBackTo120() throws Exception {
        MainActivity main = start("first", "firstResize");
        finishLoading(main.bassView);
        openOptions(main.binding.C.content);
        click(main.binding.C.content.resizeButton);
        Button size = main.bindingSettings.bassesButton;
        // Nine presses walk the whole cycle and wrap; after each press the label must match the
        // rebuilt bass's noteCount.
        for (String next : new String[]{"96", "80", "72", "60", "48", "32", "16", "12", "120"}) {
            click(size);
            assertEquals(next, size.getText().toString());
            assertEquals(Integer.parseInt(next), main.bassView.noteCount);
        }
        assertEquals(12f, prefs().getFloat("lengthtrue", 0f), 0f);
    }

    @Test
    public void theTuningChooserSavesTheSystemAndRebuildsTheTrebleKeyboard() {
        MainActivity main = start("first");
        openOptions(main.binding.C.content);
        click(main.binding.C.content.tuningButton);
        // The chooser opens as a dialog, and its pages are searched by text through the dialog's
        // own decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View pages = dialog.getWindow().getDecorView();
        // The first page is C, marked Selected as the current system, and it has no previous
        // button.
        assertNotNull(shown(pages, "C"));
        assertNotNull(shown(pages, "Selected"));
        View previous = dialog.findViewById(R.id.tuningPreviousButton);
        assertFalse(previous.isShown());
        click(dialog.findViewById(R.id.tuningNextButton));
        assertTrue(previous.isShown());
        assertNotNull(shown(pages, "B"));
        // Select on the B page saves "b", closes the dialog and swaps in the B-system treble
        // names.
        click(shown(pages, "Select"));

        assertFalse(dialog.isShowing());
        assertEquals("b", prefs().getString("system", null));
        assertEquals(TrebleNoteNames.bSystemNotes(), main.keysView.noteNames);
    }

    @Test
    public void aSavedTuningIsReadBackAtTheNextStart() {
        // A stored "g" must be applied at start, before the chooser is ever opened.
        prefs().edit().putString("system", "g").commit();
        MainActivity main = start("first");
        assertEquals(TrebleNoteNames.gSystemNotes(), main.keysView.noteNames);
        openOptions(main.binding.C.content);
        click(main.binding.C.content.tuningButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View pages = dialog.getWindow().getDecorView();
        // The first page shows Select rather than Selected, since C is no longer the current
        // system.
        assertNotNull(shown(pages, "Select"));
        click(dialog.findViewById(R.id.tuningNextButton));
        click(dialog.findViewById(R.id.tuningNextButton));
        assertNotNull(shown(pages, "G"));
        assertNotNull(shown(pages, "Selected"));
        // Two Next presses reach the G page, marked Selected; Next is hidden there, so it is the
        // last page.
        assertFalse(dialog.findViewById(R.id.tuningNextButton).isShown());
    }

    @Test
    public void theLabelsFollowThePreferencesWhenTheSettingsApply() {
        prefs().edit().putString("note_type", "ruso").putBoolean("numbers", false).putBoolean("bass_labels", false).commit();
        MainActivity main = start("first");
        // The C system starts at D#2: "Ре#2" without its octave.
        assertEquals("\u0420\u0435#", main.keysView.noteLabels.get(0));
        assertFalse(main.bassView.showLabels);

        // Back from the settings screen, the main screen applies them again.
        prefs().edit().putString("note_type", "doremi").putBoolean("numbers", true).putBoolean("bass_labels", true).commit();
        // Called directly, so no settings screen is needed; the labels and the bass labels'
        // visibility follow the new values at once.
        main.applySettings(prefs());
        assertEquals("Re#2", main.keysView.noteLabels.get(0));
        assertTrue(main.bassView.showLabels);
        // The 120-bass layout starts with A#d.
        assertEquals("La#d", main.bassView.noteLabels.get(0));
    }

    @Test
    public void resizeModeMovesTheKeyboardsAndKeepsThePositionsForTheNextStart() {
        MainActivity main = start("first", "firstResize");
        MainLayoutBinding content = main.binding.C.content;
        SettingsBinding settings = main.bindingSettings;
        openOptions(content);
        click(content.resizeButton);
        // Resize mode shows its controls and both handles, and hides the options table.
        assertTrue(content.resizeControls.isShown() && content.resizeHandle.isShown() && content.primaryHandle.isShown());
        assertFalse(content.optionsTable.isShown());

        drag(main.keysView, 400, 100, -100, -40);
        // offsetX is checked to within 30 px of the 100 px drag rather than exactly.
        assertEquals(-100f, main.keysView.offsetX, 30f);
        pinchOut(main.keysView, 400, 100);
        // Spreading the fingers fivefold must at least raise the scale past 1.5.
        assertTrue(main.keysView.scale > 1.5f);
        // The handle follows the finger's height on the screen.
        int[] handle = new int[2];
        content.resizeHandle.getLocationOnScreen(handle);
        int height = main.bassView.getHeight();
        // The drag starts 5 px below the handle's top on screen and moves 40 px down; the bass
        // must then be more than 20 px taller.
        drag(content.resizeHandle, 10, handle[1] + 5, 0, 40);
        idle();
        assertTrue(main.bassView.getHeight() > height + 20);
        click(settings.tiltUpButton);
        click(settings.separationRightButton);
        click(settings.separationDownButton);
        // One tilt press gives inclination 1; the two separation presses are checked after the
        // restart.
        assertEquals(1, main.bassView.getInclinationVal());
        // Records one bass note's x after the separation presses, to compare it with the next
        // start.
        float shiftedX = main.bassView.notePositions.get(main.bassView.maxNoteCount + 1).x;

        click(settings.doneButton);
        // Done hides the resize controls and ends moving on both keyboards.
        assertFalse(content.resizeControls.isShown() || content.resizeHandle.isShown());
        assertFalse(main.keysView.translating || main.bassView.translating);

        // The second screen must load the offset, scale, tilt, both separations and that note's x
        // exactly as they were left.
        MainActivity again = start();
        assertEquals(main.keysView.offsetX, again.keysView.offsetX, 0f);
        assertEquals(main.keysView.scale, again.keysView.scale, 0f);
        assertEquals(1, again.bassView.getInclinationVal());
        assertEquals(1, again.bassView.getSeparationX());
        assertEquals(1, again.bassView.getSeparationY());
        assertEquals(shiftedX, again.bassView.notePositions.get(again.bassView.maxNoteCount + 1).x, 0.01f);
    }

    @Test
    public void movingAndZoomingTheBassKeepsItsTilt() {
        MainActivity main = start("first", "firstResize");
        SettingsBinding settings = main.bindingSettings;
        openOptions(main.binding.C.content);
        click(main.binding.C.content.resizeButton);
        // Two tilt presses give inclination 2, and dragging and zooming the bass must leave it at
        // 2.
        click(settings.tiltUpButton);
        click(settings.tiltUpButton);
        drag(main.bassView, 200, 60, 50, 0);
        pinchOut(main.bassView, 200, 60);
        assertTrue(main.bassView.offsetX > 20f && main.bassView.scale > 1.5f);
        assertEquals(2, main.bassView.getInclinationVal());
        click(settings.tiltUpButton);
        // A third press stores 3 at once, so the tilt is saved on each press, not only on Done.
        assertEquals(3f, prefs().getFloat("inclitrue", 0f), 0f);
    }

    @Test
    public void resetPutsTheBassRowsAndTheKeyboardsBack() {
        MainActivity main = start("first", "firstResize");
        MainLayoutBinding content = main.binding.C.content;
        SettingsBinding settings = main.bindingSettings;
        openOptions(content);
        click(content.resizeButton);
        drag(main.keysView, 400, 100, -100, -40);
        click(settings.tiltDownButton);
        click(settings.separationRightButton);
        click(settings.separationUpButton);
        // Reset comes after the keys were moved and the bass was tilted and spread.
        click(settings.resetButton);

        ButtonsView bass = main.bassView;
        // Every bass note must be back on its original position exactly.
        for (int i = 0; i < bass.noteCount; i++) {
            assertEquals(bass.originalPositions.get(i).x, bass.notePositions.get(i).x, 0f);
            assertEquals(bass.originalPositions.get(i).y, bass.notePositions.get(i).y, 0f);
        }
        assertEquals(0, bass.getInclinationVal());
        assertEquals(0f, main.keysView.offsetX, 0f);
        // Both reads use -9 as the default, so the keys must exist and hold 0, not merely be
        // missing.
        assertEquals(0f, prefs().getFloat("inclitrue", -9f), 0f);
        assertEquals(0f, prefs().getFloat("sepXtrue", -9f), 0f);

        click(settings.doneButton);
        // The reset values are also what the next start reads.
        MainActivity again = start();
        assertEquals(0f, again.keysView.offsetX, 0f);
        assertEquals(0, again.bassView.getSeparationX());
    }

    @Test
    public void thePanelsSlideInAndOutAndTheMenuOpensTheDrawer() {
        MainActivity main = start("first");
        MainLayoutBinding content = main.binding.C.content;
        View panel = content.secondPanel;
        View loopBar = main.bindingMidiControllerBottom.root;
        // At start the side panel is moved right by its full width, off screen, while the loop bar
        // is shown.
        assertTrue(panel.getTranslationX() > 0);
        assertEquals(panel.getWidth(), panel.getTranslationX(), 0f);
        assertTrue(loopBar.isShown());

        click(content.toolsButton);
        // The tools button slides the panel in and hides the loop bar.
        assertEquals(0f, panel.getTranslationX(), 0f);
        assertFalse(loopBar.isShown());
        click(content.optionsButton);
        // Options replaces the controls panel with the table, and back restores the controls
        // panel.
        assertTrue(content.optionsTable.isShown());
        assertFalse(content.controlsPanel.isShown());
        click(content.optionsBackButton);
        assertFalse(content.optionsTable.isShown());
        assertTrue(content.controlsPanel.isShown());

        // The info card's button slides the register rows away, and the side panel with them.
        click(content.infoButton);
        assertTrue(content.infoCard.isShown());
        click(content.infoOkButton);
        assertFalse(content.infoCard.isShown());
        View rows = content.firstRegisterRow.root;
        // OK on the info card moves the register rows up by their full height and the panel back
        // out, and the loop bar returns.
        assertTrue(rows.getTranslationY() < 0);
        assertEquals(-rows.getHeight(), rows.getTranslationY(), 0f);
        assertEquals(panel.getWidth(), panel.getTranslationX(), 0f);
        assertTrue(loopBar.isShown());
        click(content.toolsButton);
        // Tools brings the rows back, and the slide toggle sends the rows and the panel away
        // again.
        assertEquals(0f, rows.getTranslationY(), 0f);
        click(content.slideToggleButton);
        assertEquals(-rows.getHeight(), rows.getTranslationY(), 0f);
        assertEquals(panel.getWidth(), panel.getTranslationX(), 0f);

        click(content.menuButton);
        assertTrue(((DrawerLayout) main.binding.B).isDrawerOpen(main.binding.D));
    }

    @Test
    public void theTutorialsShowOnceStepByStepOverTheirControls() throws Exception {
        // No tutorial is marked as seen, so the first tools press starts the main tutorial; its
        // four steps are walked in order, each over its own control, before "first" is stored.
        MainActivity main = start();
        MainLayoutBinding content = main.binding.C.content;
        click(content.toolsButton);
        step(main, "Treble buttons", main.keysView);
        step(main, "Bass buttons", main.bassView);
        step(main, "Play", main.bindingMidiController.playButton);
        step(main, "Auto or Free", content.modeButton);
        assertTrue(prefs().getBoolean("first", false));

        click(content.optionsButton);
        click(content.resizeButton);
        // Resize mode brings its own two-step tutorial, stored as firstResize.
        step(main, "Move and resize", main.keysView);
        step(main, "Resize handle", content.resizeHandle);
        assertTrue(prefs().getBoolean("firstResize", false));
        // Leaving resize mode and closing the tools returns the screen to play before a song
        // loads.
        click(main.bindingSettings.doneButton);
        click(content.toolsButton);

        // A song loads (a note C5 on channel 0): the loop bar comes back with its tutorial.
        File song = File.createTempFile("song", ".mid");
        // The bytes are written to a temporary .mid file whose path goes into the static midiPath,
        // which loadMidiFile reads.
        Files.write(song.toPath(), new byte[]{'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 1, (byte) 0xE0,
                'M', 'T', 'r', 'k', 0, 0, 0, 13, 0, (byte) 0x90, 60, 100, (byte) 0x83, 0x60, (byte) 0x80, 60, 64,
                0, (byte) 0xFF, 0x2F, 0});
        MidiPlayerController.midiPath = song.getPath();
        main.getMidiPlayer().loadMidiFile();
        idle();
        MidiControllerBottomBinding loopBar = main.bindingMidiControllerBottom;
        // The loop tutorial's three steps point at the loop bar's start, end and clear buttons;
        // finishing them stores firstLoop.
        step(main, "Loop start", loopBar.loopStartButton);
        step(main, "Loop end", loopBar.loopEndButton);
        step(main, "Clear loop", loopBar.loopClearButton);
        assertTrue(prefs().getBoolean("firstLoop", false));

        // Loading again and pressing tools twice brings no tutorial back: no Next button is shown
        // anywhere.
        main.getMidiPlayer().loadMidiFile();
        idle();
        click(content.toolsButton);
        click(content.toolsButton);
        assertNull(shown(main.getWindow().getDecorView(), "Next"));
        // midiPath is static, so it is reset before another test can see this file's path.
        MidiPlayerController.midiPath = "";
    }

    @Test
    public void backOpensTheExitDialogWhoseButtonsLeaveOrOpenTheStore() {
        MainActivity main = start("first");
        // What the system calls for Back (the app's target SDK predates predictive back).
        main.onBackPressed();
        idle();
        // Back shows the exit dialog rather than leaving at once.
        assertTrue(main.exitDialog.isShowing());
        click(main.exitDialog.findViewById(R.id.exitStoreButton));
        // The store button starts a view intent pinned to the store app's package and leaves the
        // dialog open, since the next click requires its button to be shown.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/"));
        assertEquals("com.android.vending", store.getPackage());

        click(main.exitDialog.findViewById(R.id.exitLeaveButton));
        Intent home = shadowOf(main).getNextStartedActivity();
        // Leave starts the home screen and closes the dialog.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.exitDialog.isShowing());
    }
}
