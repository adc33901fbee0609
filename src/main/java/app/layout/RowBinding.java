/*
 * Binds one register row from its scroll-view root, requiring a single child, buttonRow. A missing
 * buttonRow throws a NullPointerException carrying that id's full resource name.
 */
package app.layout;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.calretro.mezquitechromaticaccordion.R;

import S3.b_2;

/**
 * Binding of one register row (register_row): the scrolling strip and the row of register
 * buttons in it, each a RelativeLayout holding the ImageButton (child 0) and its lock icon (1).
 */
public final class RowBinding {
    public final HorizontalScrollView root;
    public final LinearLayout buttonRow;

    private RowBinding(HorizontalScrollView root, LinearLayout buttonRow) {
        this.root = root;
        this.buttonRow = buttonRow;
    }

    public static RowBinding bind(View rootView) {
        int id = R.id.buttonRow;
        LinearLayout buttonRow = (LinearLayout) b_2.findChildViewById(rootView, id);
        if (buttonRow == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root is cast to HorizontalScrollView only after buttonRow is found, so an included
        // row of another type fails here with ClassCastException.
        return new RowBinding((HorizontalScrollView) rootView, buttonRow);
    }
}
