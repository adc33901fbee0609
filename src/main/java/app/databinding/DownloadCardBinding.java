/*
 * Holds typed references to the download card's four child views, found once by bind from the
 * card's root view so callers need not look them up again. bind checks the children in a fixed
 * order and stops at the first one that is missing, throwing with that view's resource name. Only
 * when all four exist does it cast the root to CardView and build the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calretro.mezquitechromaticaccordion.R;

import S3.b_2;

/**
 * Binding of the register download card: progressLayout (title and progress bar) while a module
 * downloads, completedLayout once it is installed.
 */
public final class DownloadCardBinding {
    public final CardView root;
    public final LinearLayout completedLayout;
    public final ProgressBar progressBar;
    public final LinearLayout progressLayout;
    public final TextView titleText;

    /**
     * Private, so instances come only from bind, which never passes a null child; the four child
     * fields are therefore never null.
     */
    private DownloadCardBinding(CardView root, LinearLayout completedLayout, ProgressBar progressBar, LinearLayout progressLayout, TextView titleText) {
        this.root = root;
        this.completedLayout = completedLayout;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
        this.titleText = titleText;
    }

    public static DownloadCardBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so after a break it still holds the id that failed. For
        // example, with no progressBar child, completedLayout is found, id becomes
        // R.id.progressBar, the lookup returns null, and the message ends in that id's resource
        // name.
        missingId: {
            id = R.id.completedLayout;
            LinearLayout completedLayout = (LinearLayout) b_2.findChildViewById(rootView, id);
            if (completedLayout == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) b_2.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.progressLayout;
            LinearLayout progressLayout = (LinearLayout) b_2.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = (TextView) b_2.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            // The root is cast only after all four children are found, so a root that is not a
            // CardView throws ClassCastException here rather than a missing-view error.
            return new DownloadCardBinding((CardView) rootView, completedLayout, progressBar, progressLayout, titleText);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
