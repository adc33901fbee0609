// Stand-in for a library object in two roles in app.dispatch.DispatchTask: a typeface receiver (case 0) and a holder of a transport context (content, default case).
package app.core;

import android.graphics.Typeface;

public abstract class TaskTarget {
    public Object content;

    public abstract void setTypeface(Typeface typeface);
}
