// Stand-in for AppCompat's SearchView.OnQueryTextListener: the framework SearchView's listener.
package search;

import android.widget.SearchView;

public interface QueryTextListener extends SearchView.OnQueryTextListener {
}
