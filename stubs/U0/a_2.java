package U0;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the support library's PagerAdapter, under the shortened names the app's adapters
 * use (app/ui2/StorePagerAdapter, app/ui2/TuningPagerAdapter) and the fields
 * app/ui/BackgroundWorkRunnable reads to tell a pager that the pages' data changed.
 */
public abstract class a_2 {
    /** Observers registered from outside; notifyChanged() tells them the data changed. */
    public final DataSetObservable a = new DataSetObservable();

    /** The observer of the pager this adapter is set on; null while it is on none. */
    public DataSetObserver b;

    /** Removes the page object made by {@link #d} for a position from the container. */
    public abstract void a(ViewPager container, Object object);

    /** The number of pages. */
    public abstract int b();

    /** Hook for a page object; both adapters ignore it and the stand-in pager never calls it. */
    public abstract void c(Object object);

    /** Makes the page for a position, adds its view to the container and returns the page object. */
    public abstract Object d(ViewPager container, int position);

    /** Whether the view is the one that shows the page object. */
    public abstract boolean e(View view, Object object);
}
