// Stand-in for AppCompat's SearchView: the framework's own SearchView. O is its text field (the
// framework's SearchAutoComplete) and z0 the query typed by the user, which the activity clears.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {
    public final SearchAutoComplete O;
    public CharSequence z0;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        O = (SearchAutoComplete) findViewById(Resources.getSystem().getIdentifier("search_src_text", "id", "android"));
    }
}
