// Stand-in for AndroidX's ViewPager2, built on the framework's ViewGroup around the stand-in
// RecyclerView, laid out horizontally with one page per item. A horizontal drag or fling moves one
// page (a child that asks its parents not to intercept keeps the gesture); setCurrentItem clamps to
// the page range and jumps without animation, so the scroll state stays idle. Every page is made
// at once, whatever the offscreen limit. Page changes reach the callbacks in
// mExternalPageChangeCallbacks.mCallbacks.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ViewPager2 extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;

    public final CompositeOnPageChangeCallback mExternalPageChangeCallbacks = new CompositeOnPageChangeCallback();
    private final RecyclerView recyclerView;
    private final int touchSlop;
    private final int minFlingVelocity;
    private int currentItem;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        recyclerView = new RecyclerView(context);
        recyclerView.setId(View.generateViewId());
        recyclerView.setLayoutManager(new LinearLayoutManager(RecyclerView.HORIZONTAL));
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(recyclerView);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        currentItem = 0;
        recyclerView.scrollTo(0, 0);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    /** Every page is kept; the limit changes nothing here. */
    public void setOffscreenPageLimit(int limit) {
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public int getScrollState() {
        // Always idle here, whereas the library reports dragging and settling while a page is
        // dragged or animated.
        return SCROLL_STATE_IDLE;
    }

    /**
     * smoothScroll is ignored here; the library animates the change when it is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int target = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (target == currentItem) {
            return;
        }
        currentItem = target;
        recyclerView.scrollTo(target * recyclerView.getWidth(), 0);
        mExternalPageChangeCallbacks.onPageSelected(target);
        mExternalPageChangeCallbacks.onPageScrolled(target, 0f, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        recyclerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        recyclerView.layout(0, 0, r - l, b - t);
        recyclerView.scrollTo(currentItem * (r - l), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int action = event.getActionMasked();
        // Pages stay still during a drag and change only on release, whereas in the library they
        // follow the finger.
        if (action == MotionEvent.ACTION_UP) {
            velocityTracker.computeCurrentVelocity(1000);
            float velocity = velocityTracker.getXVelocity();
            float dx = event.getX() - downX;
            // A fling or a drag past a third of the page moves one page: to the left shows the
            // next page, to the right the previous one.
            if (Math.abs(velocity) > minFlingVelocity || Math.abs(dx) > getWidth() / 3f) {
                float direction = Math.abs(velocity) > minFlingVelocity ? velocity : dx;
                setCurrentItem(direction < 0 ? currentItem + 1 : currentItem - 1, true);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        return true;
    }

    /** Hears of page changes. */
    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    /** Passes each page change on to every callback in mCallbacks, in order. */
    public static final class CompositeOnPageChangeCallback extends OnPageChangeCallback {
        /**
         * Only onPageScrolled and onPageSelected are passed on here; the library's composite also
         * forwards onPageScrollStateChanged to each callback.
         */
        public final List<OnPageChangeCallback> mCallbacks = new ArrayList<>();

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            for (OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onPageSelected(position);
            }
        }
    }
}
