/*
 * Fragment-backed pager adapter for a ViewPager2 with exactly two pages, whose item ids equal
 * their positions. Each view holder is an empty FrameLayout with a generated id. Binding creates
 * or reuses the page's fragment, and attaching to the window places the fragment's view into that
 * container, adding the fragment through the FragmentManager when needed. Three LongSparseArrays
 * keyed by item id hold the fragments, their saved states and the container bound to each item,
 * and every add or remove keeps them in step. When the FragmentManager has already saved state,
 * removals are deferred by setting hasStaleFragments and carried out later by
 * removeStaleFragments.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.collection.ArraySet;
import androidx.collection.LongSparseArray;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStateManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calretro.mezquitechromaticaccordion.activities.SongSelectActivity;
import songselect.SongListFragment;
import songselect.SongsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pager adapter that hosts the song selection fragments, keeping one fragment per item id.
 */
public final class SongPagerAdapter extends RecyclerView.Adapter {
    /**
     * Created in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView, so it is null
     * while the adapter is not attached.
     */
    public W0.d_2 fragmentMediator;

    public final LongSparseArray fragments = new LongSparseArray();

    /**
     * Saved states of removed fragments whose ids are still valid; onBindViewHolder uses them as
     * the starting state when it recreates a fragment.
     */
    public final LongSparseArray savedStates = new LongSparseArray();

    /**
     * Maps item id to the id of the FrameLayout bound to it; itemForViewHolder searches it in the
     * other direction.
     */
    public final LongSparseArray itemIdToViewHolder = new LongSparseArray();

    /**
     * While true, removeStaleFragments only drops fragments with invalid ids and leaves the stale
     * flag set.
     */
    public boolean isInGracePeriod = false;

    /**
     * Set when removeFragment could not commit because the FragmentManager had saved its state;
     * removeStaleFragments does nothing while it is false.
     */
    public boolean hasStaleFragments = false;

    public final FragmentManager fragmentManager;

    public final Lifecycle lifecycle;

    public SongPagerAdapter(SongSelectActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
        lifecycle = activity.mLifecycleRegistry;
        // Stable ids let item ids serve as keys in the three arrays and as the suffix of each
        // fragment tag.
        setHasStableIds(true);
    }

    /** Moves the fragment view into the holder's container, detaching it from any previous parent. */
    public static void addViewToContainer(View view, FrameLayout container) {
        // A container holds at most one child, the page's fragment view; a second child breaks
        // that invariant.
        if (container.getChildCount() > 1) {
            throw new IllegalStateException("Design assumption violated.");
        }
        // Already in place, so nothing is removed or added again.
        if (view.getParent() == container) {
            return;
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }

    public static boolean isValidItemId(long itemId) {
        // Only ids 0 and 1 match the two pages; any other id counts as stale.
        return itemId >= 0L && itemId < 2;
    }

    @Override
    public final int getItemCount() {
        return 2;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only one RecyclerView at a time: a second attach without a detach throws.
        if (this.fragmentMediator != null) {
            throw new IllegalArgumentException();
        }
        W0.d_2 mediator = new W0.d_2(this);
        this.fragmentMediator = mediator;
        // The page callback goes into the ViewPager2's external callback list, the data observer
        // onto this adapter and the lifecycle observer onto the activity lifecycle.
        // onDetachedFromRecyclerView removes each of them.
        ViewPager2 viewPager2 = W0.d_2.a(recyclerView);
        mediator.e = viewPager2;
        W0.c_2 pageCallback = (W0.c_2) (mediator.b = new W0.c_2(mediator));
        ((ArrayList) viewPager2.mExternalPageChangeCallbacks.mCallbacks).add(pageCallback);
        tablink.AdapterChangeObserver dataObserver = (tablink.AdapterChangeObserver) (mediator.c = new tablink.AdapterChangeObserver(2, mediator));
        mObservable.registerObserver(dataObserver);
        K0.b_2 lifecycleObserver = new K0.b_2(1, mediator);
        mediator.d = lifecycleObserver;
        this.lifecycle.addObserver(lifecycleObserver);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This equals position, because getItemId returns the position.
        long itemId = viewHolder.mItemId;
        FrameLayout frameLayout = (FrameLayout) viewHolder.itemView;
        int id = frameLayout.getId();
        Long boundItemId = itemForViewHolder(id);
        LongSparseArray viewHolders = this.itemIdToViewHolder;
        // A reused container still bound to another item first releases that item's fragment and
        // mapping, so one container never serves two items.
        if (boundItemId != null && boundItemId.longValue() != itemId) {
            removeFragment(boundItemId);
            viewHolders.remove(boundItemId);
        }
        viewHolders.put(itemId, id);
        long newItemId = position;
        LongSparseArray fragmentsById = this.fragments;
        if (fragmentsById.indexOfKey(newItemId) < 0) {
            Bundle state = null;
            Fragment fragment;
            // Position 1 gets a SongsFragment; position 0 and any other position get a
            // SongListFragment, each with null param1 and param2 arguments.
            if (position != 0) {
                if (position != 1) {
                    fragment = new SongListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("param1", null);
                    bundle.putString("param2", null);
                    fragment.setArguments(bundle);
                } else {
                    fragment = new SongsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("param1", null);
                    bundle.putString("param2", null);
                    fragment.setArguments(bundle);
                }
            } else {
                fragment = new SongListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("param1", null);
                bundle.putString("param2", null);
                fragment.setArguments(bundle);
            }
            // A state saved by an earlier removeFragment seeds the new fragment; without one,
            // mSavedFragmentState stays null and the fragment starts fresh.
            Fragment.SavedState savedState = (Fragment.SavedState) this.savedStates.get(newItemId);
            if (fragment.mFragmentManager != null) {
                throw new IllegalStateException("Fragment already added");
            }
            if (savedState != null) {
                Bundle savedBundle = savedState.mState;
                if (savedBundle != null) {
                    state = savedBundle;
                }
            }
            fragment.mSavedFragmentState = state;
            fragmentsById.put(newItemId, fragment);
        }
        WeakHashMap animatorMap = ViewCompat.sViewPropertyAnimatorMap;
        // An attached container must have no parent, or the invariant check throws; a
        // layout-change listener is then added to it.
        if (frameLayout.isAttachedToWindow()) {
            if (frameLayout.getParent() != null) {
                throw new IllegalStateException("Design assumption violated.");
            }
            frameLayout.addOnLayoutChangeListener(new W0.a_2(this, frameLayout, viewHolder));
        }
        // Each bind also tries to finish removals that removeFragment deferred.
        removeStaleFragments();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View frameLayout = new FrameLayout(viewGroup.getContext());
        // -1 in both dimensions is MATCH_PARENT, so each page fills the pager.
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        WeakHashMap animatorMap = ViewCompat.sViewPropertyAnimatorMap;
        // itemIdToViewHolder stores this generated id and itemForViewHolder looks it up, so it
        // must be unique per container.
        frameLayout.setId(View.generateViewId());
        // With saving disabled, the framework does not save or restore this container's view
        // hierarchy; fragment state is kept in savedStates instead.
        frameLayout.setSaveEnabled(false);
        return new RecyclerView.ViewHolder(frameLayout);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        W0.d_2 mediator = this.fragmentMediator;
        // getClass() on a null mediator throws NullPointerException, so a detach without a prior
        // attach fails here.
        mediator.getClass();
        ViewPager2 viewPager2 = W0.d_2.a(recyclerView);
        W0.c_2 pageCallback = (W0.c_2) mediator.b;
        ((ArrayList) viewPager2.mExternalPageChangeCallbacks.mCallbacks).remove(pageCallback);
        tablink.AdapterChangeObserver dataObserver = (tablink.AdapterChangeObserver) mediator.c;
        SongPagerAdapter adapter = mediator.f;
        // Each registration made in onAttachedToRecyclerView is undone, and then both references
        // are cleared so a later attach is allowed.
        adapter.mObservable.unregisterObserver(dataObserver);
        K0.b_2 lifecycleObserver = (K0.b_2) mediator.d;
        adapter.lifecycle.removeObserver(lifecycleObserver);
        mediator.e = null;
        this.fragmentMediator = null;
    }

    @Override
    public final boolean onFailedToRecycleView(RecyclerView.ViewHolder viewHolder) {
        // Returning true tells RecyclerView to recycle the holder even when its view still has
        // transient state.
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        // RecyclerView binds a holder before attaching it, so the fragment for this item already
        // exists.
        placeFragmentInViewHolder(viewHolder);
        removeStaleFragments();
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // Recycling releases the item's fragment, saving its state when the id is valid, and drops
        // the mapping so the container can be bound to another item.
        Long boundItemId = itemForViewHolder(((FrameLayout) viewHolder.itemView).getId());
        if (boundItemId != null) {
            removeFragment(boundItemId);
            this.itemIdToViewHolder.remove(boundItemId);
        }
    }

    /** Removes fragments whose items are no longer valid or no longer shown. */
    public final void removeStaleFragments() {
        // Runs only when a deferred removal is pending and the FragmentManager can commit;
        // otherwise it returns without changes and the flag stays set.
        if (this.hasStaleFragments && !this.fragmentManager.isStateSaved()) {
            int index = 0;
            ArraySet toRemove = new ArraySet(0);
            int position = 0;
            LongSparseArray fragmentsById;
            LongSparseArray viewHolders;
            while (true) {
                fragmentsById = this.fragments;
                int size = fragmentsById.size();
                viewHolders = this.itemIdToViewHolder;
                if (position >= size) {
                    break;
                }
                // First pass: fragments with invalid ids are queued and their container mappings
                // dropped, whether or not the grace period is on.
                long itemId = fragmentsById.keyAt(position);
                if (!isValidItemId(itemId)) {
                    toRemove.add(itemId);
                    viewHolders.remove(itemId);
                }
                position++;
            }
            if (!this.isInGracePeriod) {
                this.hasStaleFragments = false;
                // Second pass queues fragments with no bound container, except those whose view
                // still has a parent. For example, with fragments {0, 1}, only 0 bound and
                // fragment 1's view detached, 1 is queued. ArraySet keeps an id queued by both
                // passes only once.
                for (; index < fragmentsById.size(); index++) {
                    long itemId = fragmentsById.keyAt(index);
                    if (viewHolders.indexOfKey(itemId) < 0) {
                        Fragment fragment = (Fragment) fragmentsById.get(itemId);
                        if (fragment != null) {
                            View view = fragment.mView;
                            if (view != null && view.getParent() != null) {
                                continue;
                            }
                        }
                        toRemove.add(itemId);
                    }
                }
            }
            // Removal runs after both scans, so the arrays are not changed while they are being
            // walked by index.
            Iterator iterator = toRemove.iterator();
            while (iterator.hasNext()) {
                removeFragment((Long) iterator.next());
            }
            return;
        }
    }

    public final Long itemForViewHolder(int viewHolderId) {
        Long boundItemId = null;
        int index = 0;
        while (true) {
            LongSparseArray viewHolders = this.itemIdToViewHolder;
            if (index >= viewHolders.size()) {
                return boundItemId;
            }
            // The scan has no early exit, so a container id bound to two items is caught and
            // throws; if nothing matches, the result is null.
            if (((Integer) viewHolders.valueAt(index)).intValue() == viewHolderId) {
                if (boundItemId != null) {
                    throw new IllegalStateException("Design assumption violated: a ViewHolder can only be bound to one item at a time.");
                }
                boundItemId = viewHolders.keyAt(index);
            }
            index++;
        }
    }

    public final void placeFragmentInViewHolder(RecyclerView.ViewHolder holder) {
        long itemId = holder.mItemId;
        Fragment fragment = (Fragment) this.fragments.get(itemId);
        // onBindViewHolder must have created the fragment first.
        if (fragment == null) {
            throw new IllegalStateException("Design assumption violated.");
        }
        FrameLayout frameLayout = (FrameLayout) holder.itemView;
        View view = fragment.mView;
        // A fragment that has not been added cannot already have a view.
        if (!fragment.isAdded() && view != null) {
            throw new IllegalStateException("Design assumption violated.");
        }
        boolean added = fragment.isAdded();
        FragmentManager manager = this.fragmentManager;
        // Added but with no view yet: a lifecycle callback is registered on the FragmentManager,
        // and the container is left as it is.
        if (added && view == null) {
            U2.e_2 callback = new U2.e_2(this, fragment, frameLayout, 16, false);
            ((CopyOnWriteArrayList) manager.mLifecycleCallbacksDispatcher.mLifecycleCallbacks).add(new n0.A_2(callback));
            return;
        }
        // An added fragment whose view sits in another container is moved; one already in this
        // container needs nothing; one whose view has no parent is added below.
        if (fragment.isAdded() && view.getParent() != null) {
            if (view.getParent() != frameLayout) {
                addViewToContainer(view, frameLayout);
                return;
            }
        } else {
            if (fragment.isAdded()) {
                addViewToContainer(view, frameLayout);
                return;
            }
            // Not added and state not saved: the callback is registered, then the fragment is
            // added synchronously with tag "f" plus the item id (item 1 gives "f1") and its
            // lifecycle capped at STARTED.
            if (!manager.isStateSaved()) {
                U2.e_2 callback = new U2.e_2(this, fragment, frameLayout, 16, false);
                ((CopyOnWriteArrayList) manager.mLifecycleCallbacksDispatcher.mLifecycleCallbacks).add(new n0.A_2(callback));
                BackStackRecord transaction = new BackStackRecord(manager);
                transaction.doAddOp(0, fragment, "f" + holder.mItemId, 1);
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
                transaction.commitNow();
                this.fragmentMediator.b(false);
                return;
            }
            // State already saved: no add is attempted. An observer goes on the activity lifecycle
            // instead, unless the manager is destroyed, in which case nothing happens.
            if (!manager.mDestroyed) {
                W0.b_2 observer = new W0.b_2(this, holder);
                this.lifecycle.addObserver(observer);
                return;
            }
        }
    }

    public final void removeFragment(long itemId) {
        LongSparseArray fragmentsById = this.fragments;
        Fragment fragment = (Fragment) fragmentsById.get(itemId);
        if (fragment == null) {
            return;
        }
        View view = fragment.mView;
        // The view's parent is cast to FrameLayout and emptied; by the one-child invariant, that
        // removes only the fragment view.
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((FrameLayout) parent).removeAllViews();
            }
        }
        boolean valid = isValidItemId(itemId);
        LongSparseArray states = this.savedStates;
        // An invalid id drops any saved state, so nothing is kept for it.
        if (!valid) {
            states.remove(itemId);
        }
        // A fragment that was never added needs no transaction, only removal from the map.
        if (!fragment.isAdded()) {
            fragmentsById.remove(itemId);
            return;
        }
        FragmentManager manager = this.fragmentManager;
        // Once state is saved no transaction can commit, so the fragment stays in the map and
        // removeStaleFragments finishes the removal later.
        if (manager.isStateSaved()) {
            this.hasStaleFragments = true;
            return;
        }
        // Keep the state of still valid items so it can be restored later
        if (fragment.isAdded() && isValidItemId(itemId)) {
            String who = fragment.mWho;
            FragmentStateManager stateManager = (FragmentStateManager) ((HashMap) manager.mFragmentStore.mActive).get(who);
            Fragment.SavedState savedState = null;
            Fragment activeFragment;
            // The active FragmentStateManager found by the fragment's mWho must hold this same
            // fragment; otherwise the manager reports the error, and the throw null after it is
            // never reached.
            if (stateManager == null || !(activeFragment = stateManager.mFragment).equals(fragment)) {
                manager.throwException(new IllegalStateException(app.text.PathUtils.concat("Fragment ", fragment,
                        " is not currently in the FragmentManager")));
                throw null;
            }
            // A state is saved only when mState is above -1; otherwise null is stored, and the
            // next bind recreates the fragment with no saved state.
            states.put(itemId, activeFragment.mState > -1 ? new Fragment.SavedState(stateManager.saveState()) : savedState);
        }
        BackStackRecord transaction = new BackStackRecord(manager);
        transaction.remove(fragment);
        // commitNow runs the removal synchronously, before the fragment leaves the map.
        transaction.commitNow();
        fragmentsById.remove(itemId);
    }
}
