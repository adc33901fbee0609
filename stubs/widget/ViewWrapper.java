package widget;

import android.view.View;

/** Stand-in for a support library's view wrapper: it holds the view it works on. */
public class ViewWrapper {
    public final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }
}
