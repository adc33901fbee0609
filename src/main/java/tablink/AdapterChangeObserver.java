// AndroidX adapter-data observers merged by the build (in the first commit also E3.n_2): kind 0
// is TabLayoutMediator's PagerAdapterObserver (target a TabPagerLink: the tabs are made again),
// kind 2 FragmentStateAdapter's DataSetChangeObserver (target a W0.d_2: the current page's
// fragment is resumed again). Every change counts alike.
package tablink;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns adapter data changes into one call on target, chosen by kind. Positions and payloads are
 * ignored.
 */
public final class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final Object target;

    /**
     * Kinds other than 0 and 2 are refused here, so a wrong kind fails when the observer is made
     * rather than on the first change. The target's type is checked only by the cast when
     * onChanged runs.
     */
    public AdapterChangeObserver(int kind, Object target) {
        if (kind != 0 && kind != 2) {
            throw new IllegalArgumentException("No adapter observer of kind " + kind);
        }
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged() {
        if (kind == 0) {
            ((TabPagerLink) target).populateTabs();
        } else {
            ((W0.d_2) target).b(true);
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}
