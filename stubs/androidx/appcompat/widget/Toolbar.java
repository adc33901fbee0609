// Stand-in for AppCompat's Toolbar: the framework's own Toolbar (android.widget.Toolbar), which
// compat.ToolbarBar installs as the activity's action bar. Back collapsing an expanded action view
// (AppCompat's back-invoked callback) is done by the framework's toolbar bar, so
// setBackInvokedCallbackEnabled only records the choice.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    private boolean backInvokedCallbackEnabled;

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackInvokedCallbackEnabled(boolean enabled) {
        backInvokedCallbackEnabled = enabled;
    }
}
