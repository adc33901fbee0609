// Stand-in for AndroidX's RecyclerView with its Adapter and ViewHolder (in the first commit the
// adapter also stood as recycler.RecyclerAdapter and G0.E_2, the holder as recycler.ViewHolder,
// G0.c0_2 and W0.e_2), built on the framework's ViewGroup. It keeps one holder per item and does
// not recycle: at the first layout after the adapter is set or reports a change, it binds the
// holders it has again, makes the missing ones and drops the extra ones. A vertical list stacks its items and scrolls by dragging or flinging;
// a horizontal one lays each item at the list's full size side by side, one page per item, as
// ViewPager2 uses it (the pager scrolls it).
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.Observable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final long NO_ID = -1;

    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    /**
     * Any change, whatever range it names, rebinds the whole list at the next layout; AndroidX
     * updates only the named range and animates it.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            markChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            markChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            markChanged();
        }
    };
    private final OverScroller scroller;
    private final int touchSlop;
    private final int maxFlingVelocity;
    private LinearLayoutManager layout;
    private Adapter adapter;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean changed;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        this.layout = layout;
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.mObservable.unregisterObserver(observer);
            adapter.onDetachedFromRecyclerView(this);
            while (!holders.isEmpty()) {
                dropLast();
            }
        }
        adapter = newAdapter;
        // Scrolling uses the view's own scroll offset; AndroidX's RecyclerView does not support
        // scrollTo and moves its children instead.
        scrollTo(0, 0);
        if (newAdapter != null) {
            newAdapter.mObservable.registerObserver(observer);
            newAdapter.onAttachedToRecyclerView(this);
            markChanged();
        }
    }

    private void markChanged() {
        changed = true;
        requestLayout();
    }

    private boolean isVertical() {
        return layout == null || layout.orientation == VERTICAL;
    }

    /** Binds every position again: holders whose view type changed are made anew. */
    private void bindAll() {
        changed = false;
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            dropLast();
        }
        for (int position = 0; position < count; position++) {
            int viewType = adapter.getItemViewType(position);
            if (position < holders.size() && holders.get(position).mItemViewType != viewType) {
                while (holders.size() > position) {
                    dropLast();
                }
            }
            ViewHolder holder;
            boolean added = position >= holders.size();
            if (added) {
                holder = adapter.onCreateViewHolder(this, viewType);
                holder.mItemViewType = viewType;
            } else {
                holder = holders.get(position);
            }
            holder.mPosition = position;
            holder.mItemId = adapter.hasStableIds() ? adapter.getItemId(position) : NO_ID;
            adapter.onBindViewHolder(holder, position);
            if (added) {
                holders.add(holder);
                LayoutParams params = holder.itemView.getLayoutParams();
                addViewInLayout(holder.itemView, -1, params != null ? params : generateDefaultLayoutParams(), true);
                // This runs when the view is added, whether or not the list is in a window;
                // AndroidX calls it on window attachment and pairs it with
                // onViewDetachedFromWindow.
                adapter.onViewAttachedToWindow(holder);
            }
        }
    }

    private void dropLast() {
        ViewHolder holder = holders.remove(holders.size() - 1);
        removeViewInLayout(holder.itemView);
        if (adapter != null) {
            // This runs whenever a holder is dropped; AndroidX calls it when a holder goes into
            // its recycled view pool.
            adapter.onViewRecycled(holder);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (changed && adapter != null) {
            bindAll();
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int content = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isVertical()) {
                LayoutParams params = child.getLayoutParams();
                int childWidth = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), 0, params.width);
                // A match_parent height gets no bound here, just as wrap_content does; AndroidX's
                // LinearLayoutManager gives it the list's own height.
                int childHeight = params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(childWidth, childHeight);
                content += child.getMeasuredHeight();
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            }
        }
        if (isVertical() && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int wanted = content + getPaddingTop() + getPaddingBottom();
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            if (isVertical()) {
                y += child.getMeasuredHeight();
            } else {
                x += child.getMeasuredWidth();
            }
        }
        if (isVertical()) {
            scrollTo(0, clampScroll(getScrollY()));
        }
    }

    private int clampScroll(int y) {
        int content = 0;
        for (int i = 0; i < getChildCount(); i++) {
            content += getChildAt(i).getMeasuredHeight();
        }
        int max = Math.max(0, content + getPaddingTop() + getPaddingBottom() - getHeight());
        return Math.max(0, Math.min(y, max));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isVertical()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = lastY = event.getY();
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // A drag takes the gesture only past the touch slop and when it is more vertical
                // than horizontal; AndroidX checks the slop alone.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(event.getX() - downX)) {
                    dragging = true;
                    lastY = event.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isVertical()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                scroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Nothing is dispatched to nested-scrolling parents and no edge glow is drawn,
                // unlike AndroidX's RecyclerView.
                scrollTo(0, clampScroll(getScrollY() + (int) (lastY - event.getY())));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // Any velocity starts a fling; AndroidX ignores velocities below the minimum fling
                // velocity.
                int velocity = (int) -velocityTracker.getYVelocity();
                scroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, clampScroll(Integer.MAX_VALUE));
                postInvalidateOnAnimation();
                // fall through
            default:
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, clampScroll(scroller.getCurrY()));
            postInvalidateOnAnimation();
        }
    }

    /** The list's contents as an adapter sees them. */
    public abstract static class Adapter {
        public final AdapterDataObservable mObservable = new AdapterDataObservable();
        private boolean hasStableIds;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void setHasStableIds(boolean hasStableIds) {
            // This can change at any time; AndroidX throws IllegalStateException once the adapter
            // has observers.
            this.hasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return hasStableIds;
        }

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        /** Called when the holder's view is added to the list. */
        public void onViewAttachedToWindow(ViewHolder holder) {
        }

        /** Called when the holder is dropped from the list. */
        public void onViewRecycled(ViewHolder holder) {
        }

        /**
         * This stub never calls it; AndroidX calls it when a view with transient state cannot be
         * recycled.
         */
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return false;
        }

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }
    }

    /** One item's view and where the list put it. */
    public static class ViewHolder {
        public final View itemView;
        public long mItemId = NO_ID;
        public int mPosition = -1;
        public int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /** Hears of changes to an adapter's data. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }
    }

    /** The observers of one adapter. */
    public static class AdapterDataObservable extends Observable<AdapterDataObserver> {
        public void notifyChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }

        public void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        public void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
            }
        }
    }
}
