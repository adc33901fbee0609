/*
 * Chains tutorial steps. When an overlay hides, its listener passes the next index, with the same
 * arrays and callback, to UiHelper.showTutorialAt. The arrays are passed on as they are, not
 * copied.
 */
package steps;

import android.view.View;

import com.google.android.gms.internal.measurement.UiHelper;

import compat.CompatActivity;

import showcase.OnShowcaseEventListener;
import showcase.ShowcaseView;

/**
 * Moves a tutorial on by one step when the overlay of step {@link #step} closes: it shows the next
 * target with its title and description, or, after the last one, runs {@link #onFinished}. The
 * three arrays are matched by position; the shortest one sets the number of steps.
 */
public final class IndexedEventListener implements OnShowcaseEventListener {
    /**
     * Zero-based index of the step whose overlay this listener watches.
     */
    public final int step;
    public final CompatActivity activity;
    /**
     * Runs once the last step's overlay hides; it must not be null, since run is called on it
     * directly.
     */
    public final Runnable onFinished;
    public final View[] targets;
    public final String[] titles;
    public final String[] descriptions;

    public IndexedEventListener(int step, CompatActivity activity, Runnable onFinished, View[] targets, String[] titles, String[] descriptions) {
        this.step = step;
        this.activity = activity;
        this.onFinished = onFinished;
        this.targets = targets;
        this.titles = titles;
        this.descriptions = descriptions;
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView view) {
        int next = step + 1;
        // With 3 targets, 3 titles and 2 descriptions, count is 2. Hiding step 0 shows step 1, and
        // hiding step 1 runs onFinished.
        int count = Math.min(targets.length, Math.min(titles.length, descriptions.length));
        if (next < count) {
            UiHelper.showTutorialAt(next, activity, onFinished, targets, titles, descriptions);
        } else {
            onFinished.run();
        }
    }
}
