/*
 * Periodic refresh step for the two button views. The keys view is handled first and the bass view
 * second, each on its own. A view is processed only while its wait flag is set and neither stop
 * nor update is set. Processing fades notes before playing the pressed ones.
 */
package app.ui;

import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;

public final class ViewRefreshTask extends TimerTask {

    public final MainActivity activity;

    public ViewRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        ButtonsView buttonsView = mainActivity.keysView;
        if (buttonsView != null) {
            // When the negated test is true the keys view is skipped, but the bass view is still
            // checked.
            if (!buttonsView.getWait() || mainActivity.keysView.getStop() || mainActivity.keysView.getUpdate()) {
                ButtonsView buttonsView2 = mainActivity.bassView;
                if (buttonsView2 != null) {
                    if (!buttonsView2.getWait() || mainActivity.bassView.getStop() || mainActivity.bassView.getUpdate()) {
                        return;
                    }
                    // fadeNotes comes before playPressedNotes in every branch.
                    mainActivity.bassView.fadeNotes();
                    mainActivity.bassView.playPressedNotes();
                    return;
                }
                // A null bassView or keysView throws, so both views must be set before the task
                // runs.
                Intrinsics.throwUninitializedPropertyAccessException("bassView");
                throw null;
            }
            mainActivity.keysView.fadeNotes();
            mainActivity.keysView.playPressedNotes();
            ButtonsView buttonsView3 = mainActivity.bassView;
            if (buttonsView3 != null) {
                if (!buttonsView3.getWait() || mainActivity.bassView.getStop() || mainActivity.bassView.getUpdate()) {
                    return;
                }
                mainActivity.bassView.fadeNotes();
                mainActivity.bassView.playPressedNotes();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("bassView");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("keysView");
        throw null;
    }
}
