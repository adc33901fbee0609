/*
 * Holds the views of one file-list row after checking that the inflated layout contains all of
 * them. The constructor looks each child up in a fixed order and fails with the resource name of
 * the first one missing, so a layout change surfaces at inflation rather than at first use.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.utils.SwipeRevealLayout;

public final class FileViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final CardView card;
    public final ImageButton deleteButton;
    public final SwipeRevealLayout swipeLayout;
    public final ImageButton renameButton;
    public final ImageButton shareButton;

    public FileViewHolder(View rootView) {
        super(rootView);
        // i holds the id of the lookup in progress, so whichever check fails leaves its id here
        // for the message below.
        int i = R.id.deleteButton;
        ImageButton deleteButton = (ImageButton) S3.b_2.findChildViewById(rootView, R.id.deleteButton);
        if (deleteButton != null) {
            i = R.id.fileCard;
            CardView fileCardView = (CardView) S3.b_2.findChildViewById(rootView, R.id.fileCard);
            if (fileCardView != null) {
                i = R.id.fileIcon;
                // The icon must exist, though no field keeps it.
                ImageView iconView = (ImageView) S3.b_2.findChildViewById(rootView, R.id.fileIcon);
                if (iconView != null) {
                    i = R.id.fileTitle;
                    TextView titleView = (TextView) S3.b_2.findChildViewById(rootView, R.id.fileTitle);
                    if (titleView != null) {
                        i = R.id.renameButton;
                        ImageButton renameButton = (ImageButton) S3.b_2.findChildViewById(rootView, R.id.renameButton);
                        if (renameButton != null) {
                            i = R.id.shareButton;
                            ImageButton shareButton = (ImageButton) S3.b_2.findChildViewById(rootView, R.id.shareButton);
                            if (shareButton != null) {
                                // The row's root view itself must be a SwipeRevealLayout,
                                // otherwise this cast throws ClassCastException.
                                SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) rootView;
                                this.title = titleView;
                                this.card = fileCardView;
                                this.deleteButton = deleteButton;
                                this.swipeLayout = swipeRevealLayout;
                                this.renameButton = renameButton;
                                this.shareButton = shareButton;
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id into its full
        // resource name, for example one ending in "id/shareButton", for the exception text.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
