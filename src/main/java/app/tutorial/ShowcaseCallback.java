/*
 * Dispatches on kind when a tutorial ends; only kind 5 does anything, running MainActivityTask 9
 * on the spot.
 */
package app.tutorial;

import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

import app.showcase.Showcase;
import app.ui.MainActivityTask;

/**
 * Runs when a tutorial shown over a {@link Showcase}'s activity has closed. Kind 5 follows the
 * loop tutorial (MainActivityTask case 7): the main tutorial may come next, under the same rule as
 * MainActivityTask case 9 (only while the bottom panel is closed, and only if it was never seen).
 * Other kinds do nothing.
 */
public final class ShowcaseCallback implements Runnable {
    public final int kind;
    public final Showcase showcase;

    public ShowcaseCallback(int kind, Showcase showcase) {
        this.kind = kind;
        this.showcase = showcase;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                // The cast fails if the showcase holds another CompatActivity. The task runs at
                // once on the calling thread rather than being posted.
                new MainActivityTask((MainActivity) showcase.activity, 9).run();
                break;
            default:
                break;
        }
    }
}
