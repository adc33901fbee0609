// AndroidX ViewPager2's FragmentStateAdapter lifecycle observer (placeFragmentInViewHolder): a
// fragment that could not be added while state was saved is placed at the activity's next
// lifecycle event after that.
package W0;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SongPagerAdapter;

/**
 * Retries placing a page's fragment from the owner's lifecycle. Events that arrive while the
 * fragment manager has saved state are ignored. The first event after that removes this observer
 * and places the fragment if the page's view is still attached.
 */
public final class b_2 implements LifecycleEventObserver {
    public final SongPagerAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public b_2(SongPagerAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (adapter.fragmentManager.isStateSaved()) {
            return;
        }
        source.getLifecycle().removeObserver(this);
        // A detached page is not placed here, and the observer has already removed itself either
        // way.
        if (holder.itemView.isAttachedToWindow()) {
            adapter.placeFragmentInViewHolder(holder);
        }
    }
}
