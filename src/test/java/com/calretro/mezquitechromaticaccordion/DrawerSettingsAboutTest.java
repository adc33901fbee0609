/*
 * Drives the main screen's navigation drawer through Robolectric. It checks what each drawer item
 * starts, how the settings screen's choices come back to the treble labels, and which links the
 * About screen's buttons open. Every test starts from one freshly built main screen whose refresh
 * timer is cancelled. tapDrawerItem is the shared path: it opens the drawer, clicks the row whose
 * text matches an item's title, checks that the drawer closed, then pops the next started intent.
 * Share-style taps are also checked through the newest line logged under the analytics tag.
 */
package com.calretro.mezquitechromaticaccordion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calretro.mezquitechromaticaccordion.activities.AboutActivity;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.activities.SettingsActivity;
import com.calretro.mezquitechromaticaccordion.activities.StoreActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/** The drawer menu, the settings screen it opens and the About screen, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerSettingsAboutTest {
    private MainActivity main;

    @Before
    public void openMainScreen() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks already queued on the main looper during setup, so anything posted at
        // resume exists before a test touches the views.
        shadowOf(Looper.getMainLooper()).idle();
        // Stops the periodic refresh so it cannot run between a test's steps.
        main.refreshTimer.cancel();
    }

    /**
     * Opens the drawer with the tools row's menu button and taps the item's row; the drawer must
     * close and leave the item unchecked. Returns what the item started.
     */
    private Intent tapDrawerItem(int itemId) {
        // The click must open the drawer, as the next line asserts; only then are the rows
        // searched by title.
        main.findViewById(R.id.menuButton).performClick();
        assertTrue(main.binding.B.isDrawerOpen(3));
        // The rows sit three levels down: child 0, then its child 1 cast to a ScrollView, then
        // that view's child 0, whose children are one TextView per shown item. A change in the
        // drawer's layout breaks this walk with a cast or null error.
        ViewGroup rows = (ViewGroup) ((ScrollView) ((ViewGroup) main.binding.D.getChildAt(0)).getChildAt(1)).getChildAt(0);
        // Rows are matched by the menu item's title, not by id, and every row with that text is
        // clicked, so two rows sharing a title would both fire.
        CharSequence title = main.binding.D.getMenu().findItem(itemId).getTitle();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().equals(title)) {
                rows.getChildAt(i).performClick();
            }
        }
        // A tap must close the drawer and leave the item unchecked, so the drawer never keeps a
        // selection.
        assertFalse(main.binding.B.isDrawerOpen(3));
        assertFalse(main.binding.D.getMenu().findItem(itemId).isChecked());
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so
        // consecutive taps in one test each see their own intent; it is null when the tap started
        // nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String lastShareEvent() {
        // Takes the newest line logged under the analytics tag; with no such line, size() - 1 is
        // -1 and get throws, failing the test.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void settingsChangedInTheSettingsScreenReachTheTrebleLabels() {
        // Before any change the first treble label uses a letter name with its octave number.
        assertEquals("D#2", main.keysView.noteLabels.get(0));
        tapDrawerItem(R.id.settingsMenuItem);
        // The settings item is started for a result; the recorded request code must be the one
        // main matches when the result comes back.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(main.settingsRequestCode, request.requestCode);
        // The settings screen is built from the very intent main sent, as the system would start
        // it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup().get();
        ViewGroup list = (ViewGroup) ((ScrollView) ((ViewGroup) settings.findViewById(R.id.activityContainer)).getChildAt(0)).getChildAt(0);
        // Five rows are expected because the clicks below address rows by index, so row order
        // matters.
        assertEquals(5, list.getChildCount());
        // Note names: Do Re Mi, from the list's dialog; octave numbers: off, from its switch row.
        list.getChildAt(0).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 is the dialog's second choice, which the saved value below shows to be
        // "doremi".
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        list.getChildAt(1).performClick();
        SharedPreferences prefs = main.getAppPreferences();
        // Both choices are written straight to the preferences main reads; getBoolean's default of
        // true means false can only come from a stored value.
        assertEquals("doremi", prefs.getString("note_type", null));
        assertFalse(prefs.getBoolean("numbers", true));

        // Clicking the action bar's home item must finish the settings screen.
        assertTrue(shadowOf(settings).clickMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
        // receiveResult finds the pending request by its intent, so the result arrives under
        // settingsRequestCode. Although the result is RESULT_CANCELED, main still reapplies the
        // settings, and "D#2" becomes "Re#": a solfège name with no octave.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Re#", main.keysView.noteLabels.get(0));
    }

    @Test
    public void theDrawerShowsNoItemThatNothingRuns() {
        // Opens the drawer so its rows exist, then gathers every view in it that shows either
        // item's title.
        main.findViewById(R.id.menuButton).performClick();
        ArrayList<View> rows = new ArrayList<>();
        for (int item : new int[]{R.id.changeLanguage, 2131296598}) {
            main.binding.D.findViewsWithText(rows, main.binding.D.getMenu().findItem(item).getTitle(), View.FIND_VIEWS_WITH_TEXT);
        }
        // An empty list means neither item has a row, even though both are still in the menu,
        // since findItem had to return them for getTitle to work.
        assertTrue(rows.isEmpty());
    }

    @Test
    public void eachDrawerItemStartsWhatItNames() {
        // Each tap goes through tapDrawerItem, so each one also checks that the drawer closes and
        // keeps no item checked.
        assertEquals(AboutActivity.class.getName(), tapDrawerItem(R.id.helpMenuItem).getComponent().getClassName());
        assertEquals(StoreActivity.class.getName(), tapDrawerItem(R.id.buyAppMenuItem).getComponent().getClassName());
        // The rate item opens the store page built from the running package's name.
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                tapDrawerItem(R.id.rateUsMenuItem).getDataString());

        // Share goes through a chooser; the actual share intent is nested in the chooser's
        // EXTRA_INTENT.
        Intent chooser = tapDrawerItem(R.id.shareMenuItem);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_mez), share.getStringExtra(Intent.EXTRA_TEXT));
        // The event must already be logged when the tap returns.
        assertEquals("share share=share_button", lastShareEvent());

        Intent mail = tapDrawerItem(R.id.reportIssueMenuItem);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body is also the assert message, so a failure prints it. Its tail is a separator
        // line followed by values Robolectric's device reports and the app's name with its
        // version.
        assertTrue(body, body.endsWith("----------------------------------------\nAndroid SDK 35\nROBOLECTRIC\nMezquite v1.0"));

        Intent instagram = tapDrawerItem(R.id.instagramMenuItem);
        // The intent is pinned to the app's package; with that app absent, the test further down
        // expects the web address instead.
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("http://instagram.com/_u/exampleapp", instagram.getDataString());
        assertEquals("fb://page/1000000000000000", tapDrawerItem(R.id.facebookMenuItem).getDataString());
        assertEquals("https://www.tiktok.com/@exampleapp", tapDrawerItem(R.id.tiktokMenuItem).getDataString());
        assertEquals("https://discord.gg/exampleinvite", tapDrawerItem(R.id.discordMenuItem).getDataString());
        // The last tap logs its own event, read here as the newest log line.
        assertEquals("share share=discord", lastShareEvent());
    }

    @Test
    public void resetTutorialClearsTheFirstFlagsAndShowsTheTutorialAgain() {
        SharedPreferences prefs = main.getAppPreferences();
        String[] flags = {"first", "firstResize", "firstAutoPlay", "firstMidi", "firstLoop"};
        SharedPreferences.Editor seen = prefs.edit();
        for (String flag : flags) {
            seen.putBoolean(flag, true);
        }
        // commit writes synchronously, so every flag is stored before the tap.
        seen.commit();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // Counts the decor's children so the tutorial overlay can be detected as one extra child.
        int layers = decor.getChildCount();
        tapDrawerItem(R.id.resetTutorialMenuItem);
        // Index 0, "first", is skipped because the main tutorial that the reset shows sets it back
        // to true, as checked below.
        for (int i = 1; i < flags.length; i++) {
            assertFalse(flags[i], prefs.getBoolean(flags[i], true));
        }
        // The main tutorial shows again, its overlay over the screen; it marks itself seen.
        assertEquals(layers + 1, decor.getChildCount());
        assertTrue(prefs.getBoolean("first", false));
    }

    @Test
    public void aboutButtonsLogTheShareEventAndOpenTheirLinks() {
        // The help item starts the About screen, which is then built from that same intent.
        Intent help = tapDrawerItem(R.id.helpMenuItem);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, help).setup().get();
        int[] buttons = {R.id.aboutFacebookButton, R.id.aboutInstagramButton, R.id.aboutTwitterButton};
        String[] links = {"fb://page/000000000000000", "http://instagram.com/_u/exampleapp", "twitter://user?screen_name=ExampleApp"};
        String[] events = {"facebook", "instagram", "twitter"};
        // The three arrays are parallel: index i pairs a button with the link it must open and the
        // event name it must log.
        for (int i = 0; i < buttons.length; i++) {
            about.findViewById(buttons[i]).performClick();
            assertEquals(links[i], shadowOf(about).getNextStartedActivity().getDataString());
            assertEquals("share share=" + events[i], lastShareEvent());
        }
    }

    @Test
    public void socialLinksOpenTheWebWhenTheirAppIsMissing() {
        // With activity checking on, starting an intent that no registered activity resolves
        // fails, as it would on a device without that app.
        shadowOf(main.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        // Only one browser activity is registered, resolving ACTION_VIEW in the default category
        // for http and https, so app-only links fail and only web links resolve.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);

        // With the apps missing, the drawer's social items fall back to their web addresses.
        assertEquals("http://instagram.com/exampleapp", tapDrawerItem(R.id.instagramMenuItem).getDataString());
        assertEquals("https://www.facebook.com/exampleapp/", tapDrawerItem(R.id.facebookMenuItem).getDataString());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, tapDrawerItem(R.id.helpMenuItem)).setup().get();
        // The About screen's web fallbacks, in the same order as the buttons.
        String[] links = {"https://www.facebook.com/ExampleApp/", "http://instagram.com/exampleapp", "https://twitter.com/ExampleApp"};
        int[] buttons = {R.id.aboutFacebookButton, R.id.aboutInstagramButton, R.id.aboutTwitterButton};
        for (int i = 0; i < buttons.length; i++) {
            about.findViewById(buttons[i]).performClick();
            assertEquals(links[i], shadowOf(about).getNextStartedActivity().getDataString());
        }
    }
}
