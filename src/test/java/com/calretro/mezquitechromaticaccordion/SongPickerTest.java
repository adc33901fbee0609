/*
 * Tests the song picker the way a user reaches it: the main screen's browse button starts it for a
 * result with request code 2. The picker shows a catalogue tab and a tab of the .mid files in the
 * app's external "midi" folder, and its result is fed back to the main screen to change the tuning
 * or play a file. Each test resets MidiPlayerController's static fields, builds the main screen,
 * writes any files it needs with midiFile, opens the picker through openPicker and hands the
 * result back with comeBack. The tests cover search, rename, delete, share, import and the song
 * info screen.
 */
package com.calretro.mezquitechromaticaccordion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.activities.SongInfoActivity;
import com.calretro.mezquitechromaticaccordion.activities.SongSelectActivity;
import app.chords.TrebleNoteNames;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.player.MidiPlayerController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The song picker, opened from the main screen's browse button as a user opens it. */
@RunWith(RobolectricTestRunner.class)
public class SongPickerTest {
    private MainActivity main;
    /**
     * The intent main started. comeBack needs it to match the result to the request.
     */
    private Intent request;
    private File midiDir;

    @Before
    public void openMainScreen() {
        // These fields are static and keep values from earlier tests, so each test starts with no
        // current song and no recording.
        MidiPlayerController.midiPath = "";
        MidiPlayerController.recording = false;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.refreshTimer.cancel();
        // The folder the file tab lists. mkdirs makes sure midiFile can write into it even in a
        // fresh app folder.
        midiDir = new File(main.getExternalFilesDir(null), "midi");
        midiDir.mkdirs();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<SongSelectActivity> openPicker() {
        main.bindingMidiController.browseButton.performClick();
        // Returns null when main started nothing, which the recording case checks for.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        request = started.intent;
        // Built from main's own intent, so the picker sees every extra main put on it.
        ActivityController<SongSelectActivity> picker = Robolectric.buildActivity(SongSelectActivity.class, request).setup();
        idle();
        return picker;
    }

    private void comeBack(Activity picker) {
        assertTrue(picker.isFinishing());
        // The picker must have called finish. receiveResult then delivers its result code and data
        // to main's result handler for this request.
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    private static RecyclerView songs(Activity picker) {
        return picker.findViewById(R.id.songRecyclerView);
    }

    private static RecyclerView files(Activity picker) {
        return picker.findViewById(R.id.recyclerView);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.fileTitle)).getText().toString();
    }

    private File midiFile(String name) throws IOException {
        // Format 0, 480 ticks a quarter: C5 at tick 0, D5 at tick 480, on channel 0.
        byte[] bytes = {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 1, (byte) 0xE0,
                'M', 'T', 'r', 'k', 0, 0, 0, 22,
                0, (byte) 0x90, 60, 100, (byte) 0x83, 0x60, (byte) 0x80, 60, 0,
                0, (byte) 0x90, 62, 100, (byte) 0x83, 0x60, (byte) 0x80, 62, 0,
                0, (byte) 0xFF, 0x2F, 0};
        // An existing file with the same name is overwritten.
        File file = new File(midiDir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    @Test
    public void theBrowseButtonOpensThePickerUnlessRecordingAndTabsAndUpWork() {
        // While recording, the browse button starts nothing.
        MidiPlayerController.recording = true;
        main.bindingMidiController.browseButton.performClick();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        MidiPlayerController.recording = false;

        SongSelectActivity picker = openPicker().get();
        TabLayout tabs = picker.findViewById(R.id.tab);
        ViewPager2 pager = picker.findViewById(R.id.pager);
        assertEquals(2, tabs.getTabCount());
        // A tab click moves the pager, and moving the pager selects the matching tab, so the two
        // stay linked both ways.
        tabs.getTabAt(1).view.performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, true);
        assertEquals(0, tabs.getSelectedTabPosition());

        Toolbar toolbar = picker.findViewById(R.id.toolbar);
        // The up button is found by type among the toolbar's children, and every ImageButton there
        // is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        comeBack(picker);
        // Leaving through up gives RESULT_CANCELED, so main starts no song.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertFalse(main.keysView.songPlaying);
    }

    @Test
    public void aCatalogueCardReturnsItsSongAndTheKeyboardTakesItsTuning() {
        // At start the keyboard uses the C system's buttons.
        assertEquals(TrebleNoteNames.cSystemNotes(), main.keysView.getArrayNotes());
        SongSelectActivity picker = openPicker().get();
        // Index 4 among the attached cards works because all 8 are laid out, as the next line
        // checks.
        View card = songs(picker).getChildAt(4);
        assertEquals(8, songs(picker).getChildCount());
        assertEquals("Mesquite Polka", ((TextView) card.findViewById(R.id.nameText)).getText().toString());
        assertEquals("Los Primos del Llano", ((TextView) card.findViewById(R.id.instrumentText)).getText().toString());
        assertEquals("B", ((TextView) card.findViewById(R.id.keyText)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.detailText).getVisibility());

        card.findViewById(R.id.songCardView).performClick();
        comeBack(picker);
        // The default "c" makes this fail if the pick stored nothing.
        assertEquals("b", main.getAppPreferences().getString("system", "c"));
        // The B system's buttons (the C system's before).
        assertEquals(TrebleNoteNames.bSystemNotes(), main.keysView.getArrayNotes());
        // No song content ships: the pick ends there, with no song under way.
        assertFalse(main.keysView.songPlaying);

        // Played once, the song loses its "new" mark.
        picker = openPicker().get();
        // Only the played card (4) loses its mark; card 3 keeps it.
        assertEquals(View.INVISIBLE, songs(picker).getChildAt(4).findViewById(R.id.detailText).getVisibility());
        assertEquals(View.VISIBLE, songs(picker).getChildAt(3).findViewById(R.id.detailText).getVisibility());
    }

    @Test
    public void aCardsInfoIconShowsTheSongInformationAndBackReturns() {
        SongSelectActivity picker = openPicker().get();
        songs(picker).getChildAt(4).findViewById(R.id.infoImageView).performClick();
        // The info icon starts SongInfoActivity. The intent is built into a real activity to check
        // the six fields it shows.
        Intent info = shadowOf(picker).getNextStartedActivity();
        SongInfoActivity screen = Robolectric.buildActivity(SongInfoActivity.class, info).setup().get();
        int[] ids = {R.id.songName_id, R.id.songAuthor_id, R.id.songAlbum_id, R.id.songYear_id, R.id.songRecordLabel_id, R.id.songTuning_id};
        String[] shown = {"Mesquite Polka", "Los Primos del Llano", "Polkas de Rancho", "2003", "Discos Nogal", "B"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) screen.findViewById(ids[i])).getText().toString());
        }
        screen.findViewById(R.id.goBack_btn).performClick();
        // Back finishes only the info screen; the picker stays open under it.
        assertTrue(screen.isFinishing());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void aPickedFileComesBackAndPlays() throws IOException {
        File file = midiFile("tune.mid");
        SongSelectActivity picker = openPicker().get();
        // Row 0 is the only file. Clicking its card sets the result and finishes the picker.
        files(picker).getChildAt(0).findViewById(R.id.fileCard).performClick();
        comeBack(picker);
        assertEquals(file.getPath(), MidiPlayerController.midiPath);
        assertTrue(main.keysView.songPlaying);
        // The two notes are read back in tick order, first C5, then D5.
        assertEquals(2, main.keysView.songPlayingNotes.size());
        assertEquals("C5", main.keysView.songPlayingNotes.get(0).get(0).note);
        assertEquals("D5", main.keysView.songPlayingNotes.get(1).get(0).note);
    }

    @Test
    public void aSwipedRowSharesItsFileAsAContentUriAndTheImportCardAddsAFile() throws IOException {
        midiFile("alpha.mid");
        SongSelectActivity picker = openPicker().get();
        ViewPager2 pager = picker.findViewById(R.id.pager);
        // No smooth scroll, so the file page is current at once.
        pager.setCurrentItem(1, false);
        idle();
        View row = files(picker).getChildAt(0);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        int[] pagerAt = new int[2];
        pager.getLocationInWindow(pagerAt);
        // Events go to the pager, so coordinates are made relative to it. The touch starts at 90 %
        // of the row's width and half its height. For example, a row 1000 px wide at the pager's
        // left edge starts at x = 900 and ends at 500.
        float x = at[0] - pagerAt[0] + row.getWidth() * 0.9f, y = at[1] - pagerAt[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 20 px each, 10 ms apart, drag 400 px to the left. The up event arrives
        // at 300 ms.
        for (int i = 1; i <= 20; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 20, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x - 400, y, 0));
        // A second of clock time lets the settle animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The drag swipes the row, not the page: the pager stays on page 1.
        assertEquals(1, pager.getCurrentItem());
        View buttons = ((ViewGroup) row).getChildAt(0);
        // The card slides left by exactly the width of the button strip (child 0), within half a
        // pixel.
        assertEquals(-buttons.getWidth(), row.findViewById(R.id.fileCard).getTranslationX(), 0.5f);

        row.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The file is shared through the file provider's content URI under midi/, not through its
        // file path.
        assertEquals("content://com.calretro.fileprovider/midi/alpha.mid", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        picker.findViewById(R.id.cardView).performClick();
        // The import card starts a pick. Its result is a file URI pointing outside midiDir.
        Intent pick = shadowOf(picker).getNextStartedActivity();
        File outside = new File(main.getCacheDir(), "gamma.mid");
        // An empty file is enough; the test checks only that it is copied in under the same name
        // and listed.
        new FileOutputStream(outside).close();
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(outside)));
        idle();
        assertTrue(new File(midiDir, "gamma.mid").exists());
        assertEquals(2, files(picker).getChildCount());
    }

    @Test
    public void renameKeepsTheDialogOnAnExistingNameAndDeleteClearsTheCurrentSong() throws IOException {
        midiFile("alpha.mid");
        File beta = midiFile("beta.mid");
        // beta is made the current song, so deleting it later has to clear midiPath.
        MidiPlayerController.midiPath = beta.getPath();
        SongSelectActivity picker = openPicker().get();
        RecyclerView list = files(picker);

        list.getChildAt(0).findViewById(R.id.renameButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = findEdit(dialog.getWindow().getDecorView());
        // The rename field shows the name without its .mid ending.
        assertEquals("alpha", name.getText().toString());
        name.setText("beta");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An existing name keeps the dialog open with an error on the field, and nothing is
        // renamed.
        assertTrue(dialog.isShowing());
        assertNotNull(name.getError());
        assertTrue(new File(midiDir, "alpha.mid").exists());
        name.setText("gamma");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(new File(midiDir, "alpha.mid").exists());
        assertTrue(new File(midiDir, "gamma.mid").exists());
        // After the rename, the list shows beta.mid first and gamma.mid second.
        assertEquals("beta.mid", title(list.getChildAt(0)));
        assertEquals("gamma.mid", title(list.getChildAt(1)));

        list.getChildAt(0).findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(beta.exists());
        assertEquals("", MidiPlayerController.midiPath);
        assertEquals(1, list.getChildCount());
        assertEquals("gamma.mid", title(list.getChildAt(0)));
    }

    @Test
    public void aQueryFiltersBothTabsAndAnUnmatchedOneShowsTheEmptyView() throws IOException {
        midiFile("polka one.mid");
        midiFile("waltz.mid");
        midiFile("canción.mid");
        ActivityController<SongSelectActivity> controller = openPicker();
        SongSelectActivity picker = controller.get();
        // Each setText needs an idle so that the filtering work runs before the rows are counted.
        // The query filters both tabs at once.
        picker.searchView.O.setText("polka");
        idle();
        assertEquals(1, songs(picker).getChildCount());
        assertEquals(1, files(picker).getChildCount());
        assertEquals("polka one.mid", title(files(picker).getChildAt(0)));
        picker.searchView.O.setText("primos");
        idle();
        // Two catalogue cards match "primos", one more than match "polka".
        assertEquals(2, songs(picker).getChildCount());
        // Accents count for nothing, in the query as in the names.
        picker.searchView.O.setText("Canción");
        idle();
        assertEquals(1, files(picker).getChildCount());
        picker.searchView.O.setText("zzzz");
        idle();
        // When no catalogue card matches, the empty view shows and the catalogue list is hidden.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, songs(picker).getVisibility());
        assertEquals(0, files(picker).getChildCount());

        // After a rotation the new pages answer the search.
        controller.recreate();
        idle();
        picker = controller.get();
        picker.searchView.O.setText("waltz");
        idle();
        assertEquals(1, files(picker).getChildCount());
        // "waltz" matches one file but no catalogue card, so the empty view shows even though the
        // file list has a row.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.emptyView).getVisibility());
    }

    /**
     * Depth-first search that returns the first EditText in the dialog's views, or null if there
     * is none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
