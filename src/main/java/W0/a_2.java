// AndroidX ViewPager2's FragmentStateAdapter layout listener (onBindViewHolder): once the page's
// container has a parent, its fragment is placed in it.
package W0;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.SongPagerAdapter;

/**
 * Defers placing a page's fragment until the page's FrameLayout has been attached to a parent.
 * Each layout pass of the observed view checks the container, and the first pass that finds a
 * parent removes this listener and calls placeFragmentInViewHolder.
 */
public final class a_2 implements View.OnLayoutChangeListener {
    public final SongPagerAdapter adapter;
    public final FrameLayout container;
    public final RecyclerView.ViewHolder holder;

    public a_2(SongPagerAdapter adapter, FrameLayout container, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.container = container;
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // With no parent yet, the listener stays registered and waits for a later layout pass.
        if (container.getParent() != null) {
            container.removeOnLayoutChangeListener(this);
            adapter.placeFragmentInViewHolder(holder);
        }
    }
}
