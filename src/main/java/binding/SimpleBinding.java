/*
 * An immutable holder whose constructor only stores its three arguments; callers read the root,
 * the int and the view directly.
 */
package binding;

import android.view.View;
import android.widget.RelativeLayout;

/** The splash layout's view binding (2131492895): its root and the logo view. */
public final class SimpleBinding {
    public final RelativeLayout root;
    public final int layoutKind;
    public final View view;

    public SimpleBinding(RelativeLayout root, int layoutKind, View view) {
        this.root = root;
        this.layoutKind = layoutKind;
        this.view = view;
    }
}
