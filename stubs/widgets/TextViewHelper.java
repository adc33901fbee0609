// Stand-in for AppCompat's text helper of one TextView.
package widgets;

import android.widget.TextView;

public final class TextViewHelper {
    public final TextView view;

    public TextViewHelper(TextView view) {
        this.view = view;
    }
}
