/*
 * Holds the activity and the main screen's binding that the tutorials need, and shows the
 * first-run main tutorial. start reads the seen flag and collects the steps whose views are
 * currently visible. It then stores the flag and hands three matching arrays of targets, titles
 * and texts to UiHelper.showTutorial.
 */
package app.showcase;

import android.content.SharedPreferences;
import android.view.View;

import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.google.android.gms.internal.measurement.UiHelper;

import java.util.ArrayList;
import java.util.List;

import compat.CompatActivity;

/**
 * The app's tutorials over the main screen. MainActivity keeps one in its field {@code showcase},
 * made with itself and the main screen's view binding. {@link #start()} shows the main tutorial;
 * the loop tutorial (MainActivityTask case 7) and the resize tutorial (SettingsClickListener id 1)
 * take {@link #activity} and {@link #layout} from here.
 */
public final class Showcase {
    /** The MainActivity the tutorials are shown over; callers cast it back. */
    public final CompatActivity activity;
    /** The main screen's view binding (MainLayoutBinding); callers cast it. */
    public final Object layout;

    /**
     * Both arguments are stored as given. start casts activity to MainActivity, so a showcase
     * built with any other CompatActivity fails only when start runs.
     */
    public Showcase(CompatActivity activity, Object layout) {
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * Shows the main tutorial once: the treble buttons, the bass buttons, the play button and the
     * Auto/Free button, one step each, moved on with "Next". Steps whose view is not on screen are
     * left out. The pref "first" marks it seen; it is stored before the overlay appears, as the
     * other tutorials do, and the drawer's "Reset tutorial" clears it and calls this again. With
     * no target on screen nothing is shown or stored, so a later call tries again.
     */
    public void start() {
        SharedPreferences prefs = ((MainActivity) activity).getAppPreferences();
        if (prefs.getBoolean("first", false)) {
            return;
        }
        // The three arrays are parallel: index i of ids, titleIds and textIds describes one step.
        // A new step must go in at the same index in all three.
        int[] ids = {R.id.activity_main_buttons, R.id.bassButtons, R.id.playButton, R.id.modeButton};
        int[] titleIds = {R.string.tutorial_main_keys_title, R.string.tutorial_main_bass_title,
                R.string.tutorial_main_play_title, R.string.tutorial_main_mode_title};
        int[] textIds = {R.string.tutorial_main_keys_text, R.string.tutorial_main_bass_text,
                R.string.tutorial_main_play_text, R.string.tutorial_main_mode_text};
        List<View> targets = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            View target = activity.findViewById(ids[i]);
            // isShown is false when the view or any of its ancestors is not visible, so steps drop
            // out one by one. For example, with the play button hidden, the tutorial runs three
            // steps: keys, bass and Auto/Free.
            if (target != null && target.isShown()) {
                targets.add(target);
                titles.add(activity.getString(titleIds[i]));
                texts.add(activity.getString(textIds[i]));
            }
        }
        if (targets.isEmpty()) {
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("first", true);
        edit.apply();
        // Nothing follows the main tutorial when its last step closes.
        Runnable onFinished = () -> { };
        // The lists were filled together, so title and text i still belong to target i after steps
        // are dropped.
        UiHelper.showTutorial(activity, onFinished, targets.toArray(new View[0]),
                titles.toArray(new String[0]), texts.toArray(new String[0]));
    }
}
