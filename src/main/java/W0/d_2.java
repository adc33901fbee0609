// AndroidX ViewPager2's FragmentStateAdapter.FragmentMaxLifecycleEnforcer, for app.ui.SongPagerAdapter
// (the build merged FragmentStateAdapter into it, so this calls it directly). While the adapter is
// attached it holds the pager (e), the adapter (f) and the three observers it registers: a page
// callback (b), a data observer (c) and a lifecycle observer (d). b(...) lets the current page's
// fragment resume and caps the others at STARTED.
package W0;

import android.view.ViewParent;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.SongPagerAdapter;

/**
 * Keeps only the current page's fragment RESUMED. b finds the fragment of the pager's current item
 * in the adapter's fragments map. In one transaction it caps every other added fragment at STARTED
 * and resumes that one. e must hold the pager before b runs, and primaryItemId makes repeated
 * calls for the same item do nothing.
 */
public final class d_2 {
    public ViewPager2.OnPageChangeCallback b;
    public RecyclerView.AdapterDataObserver c;
    public LifecycleEventObserver d;
    public ViewPager2 e;
    public final SongPagerAdapter f;
    /**
     * Starts as NO_ID, so the first call that passes the guards always builds a transaction.
     */
    private long primaryItemId = RecyclerView.NO_ID;

    public d_2(SongPagerAdapter adapter) {
        this.f = adapter;
    }

    /** The pager that holds the list the adapter is attached to. */
    public static ViewPager2 a(RecyclerView recyclerView) {
        // The adapter's list must be the pager's direct child; any other parent, null included,
        // throws.
        ViewParent parent = recyclerView.getParent();
        if (parent instanceof ViewPager2) {
            return (ViewPager2) parent;
        }
        throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
    }

    /** Resumes the current page's fragment and caps the others at STARTED. */
    public void b(boolean dataSetChanged) {
        SongPagerAdapter adapter = f;
        // Lifecycle changes wait until state is restored and scrolling stops. The next lifecycle
        // event or scroll-state change calls b again.
        if (adapter.fragmentManager.isStateSaved() || e.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
            return;
        }
        LongSparseArray fragments = adapter.fragments;
        if (fragments.isEmpty() || adapter.getItemCount() == 0) {
            return;
        }
        int currentItem = e.getCurrentItem();
        if (currentItem >= adapter.getItemCount()) {
            return;
        }
        long currentItemId = adapter.getItemId(currentItem);
        // When the item is the same as last time, the pass is skipped unless dataSetChanged forces
        // it.
        if (currentItemId == primaryItemId && !dataSetChanged) {
            return;
        }
        Fragment current = (Fragment) fragments.get(currentItemId);
        // primaryItemId is left unchanged here, so a later call retries this item.
        if (current == null || !current.isAdded()) {
            return;
        }
        primaryItemId = currentItemId;
        BackStackRecord transaction = new BackStackRecord(adapter.fragmentManager);
        Fragment toResume = null;
        for (int i = 0; i < fragments.size(); i++) {
            long itemId = fragments.keyAt(i);
            Fragment fragment = (Fragment) fragments.valueAt(i);
            if (!fragment.isAdded()) {
                continue;
            }
            // For example, with fragments for items 5, 7 and 9 and item 7 current, 5 and 9 get
            // STARTED. 7 is set to RESUMED after the loop, as the transaction's last step.
            if (itemId != primaryItemId) {
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            } else {
                toResume = fragment;
            }
        }
        if (toResume != null) {
            transaction.setMaxLifecycle(toResume, Lifecycle.State.RESUMED);
        }
        if (!transaction.isEmpty()) {
            // commitNow applies the caps before b returns.
            transaction.commitNow();
        }
    }
}
