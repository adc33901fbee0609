// The app's own helpers of the main screen's dialogs and controls. Written from its callers.
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calretro.mezquitechromaticaccordion.R;

import app.alert.AppDialog;
import app.core.DialogMenuClickListener;

/**
 * Holds static helpers only; the private constructor keeps it from being instantiated.
 */
public final class MainScreenHelper {
    private MainScreenHelper() {
    }

    /**
     * Enables or disables every view inside group, nested groups included; the group itself is
     * left as it is. Callers re-enable the one switch that must stay usable afterwards.
     */
    public static void setChildrenEnabled(ViewGroup group, boolean enabled) {
        // Each child is set before its own children. For example, a LinearLayout holding a Switch
        // ends with both disabled, while the group passed in keeps its own state.
        for (int index = 0; index < group.getChildCount(); index++) {
            View child = group.getChildAt(index);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }

    /**
     * The register dialog for the bass (bass true) or treble row: watch the rewarded ad to unlock
     * the row for a while, open the store, or keep playing with the row's free register. step
     * counts the tries: 0 when a locked register was pressed (RegisterButtonListener,
     * MainActivity.showRegisterDialog), step + 1 when a try ran out (RevealCountdownTimer); only
     * then does the free-register item move the selection (DialogMenuClickListener).
     */
    public static void showRegisterDialog(int step, MainActivity activity, boolean bass) {
        // A dialog cannot be shown over a finishing or destroyed activity, so the call returns
        // without showing anything.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        AppDialog dialog = new AppDialog(activity.getWindow().getContext(), R.style.AlertDialogStyle);
        dialog.setTitle(activity.getString(R.string.register_dialog_title));
        ListView items = new ListView(dialog.getContext());
        // The three items are ordered watch ad, store, free register. DialogMenuClickListener gets
        // each click by its position in this array, so any reordering must go with matching
        // changes there.
        items.setAdapter(new ArrayAdapter<>(dialog.getContext(), android.R.layout.simple_list_item_1,
                new String[]{activity.getString(R.string.register_dialog_watch_ad),
                        activity.getString(R.string.store),
                        activity.getString(R.string.register_dialog_free_register)}));
        // The listener is handed the dialog, step, bass and the main content binding reached
        // through activity.binding.C.content.
        items.setOnItemClickListener(new DialogMenuClickListener(activity, dialog, step, bass, activity.binding.C.content));
        dialog.setView(items);
        dialog.show();
    }

    /**
     * Called once a MIDI song has loaded and the player controls and the loop bar are back
     * (PlaybackStopTask): the loop tutorial, shown once (MainActivityTask 7).
     */
    public static void showLoopTutorial(MainActivity activity) {
        // Runs the task at once on the calling thread rather than posting it.
        new MainActivityTask(activity, 7).run();
    }

    /** Reports a failed background task of activity in the log. */
    public static void logTaskFailure(Activity activity, Exception exception) {
        // The tag is the activity's simple class name, for example MainActivity, so failures can
        // be filtered by screen; the exception's stack trace is logged with the message.
        Log.e(activity.getClass().getSimpleName(), "Task failed", exception);
    }

    /** Rate us: opens this app's page in the Play Store (or the browser). */
    public static void openStorePage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
