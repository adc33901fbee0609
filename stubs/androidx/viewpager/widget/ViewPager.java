/*
 * Imitates the support library's ViewPager with only the current page alive at any time, whereas
 * the library by default also keeps one page on each side of it.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import U0.a_2;
import app.pager.PageChangeListener;

/**
 * Stand-in for the support library's ViewPager, built on FrameLayout. It shows one page at a time:
 * the adapter makes the current page and adds it to this container, and the pager has it removed
 * again when another page is shown. A horizontal fling moves one page; setCurrentItem clamps to the
 * page range. When the adapter reports changed data, the current page is made anew, so it shows
 * the new data. There is no scroll animation.
 */
public class ViewPager extends FrameLayout {
    private final List<PageChangeListener> pageChangeListeners = new ArrayList<>();
    private final GestureDetector flingDetector;
    private a_2 adapter;
    private int currentItem;
    private Object currentPage;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A fling to the left shows the next page, to the right the previous one.
                setCurrentItem(velocityX < 0 ? currentItem + 1 : currentItem - 1);
                return true;
            }
        });
    }

    public a_2 getAdapter() {
        return adapter;
    }

    public void setAdapter(a_2 newAdapter) {
        if (adapter != null) {
            removeCurrentPage();
            adapter.b = null;
        }
        adapter = newAdapter;
        currentItem = 0;
        if (newAdapter != null) {
            newAdapter.b = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Remakes the current page on every data change, whereas the library asks its
                    // adapter's getItemPosition about each page and by default keeps the pages it
                    // already has.
                    showCurrentPage();
                }
            };
            showCurrentPage();
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        int count = adapter == null ? 0 : adapter.b();
        int target = Math.max(0, Math.min(item, count - 1));
        if (target == currentItem) {
            return;
        }
        currentItem = target;
        showCurrentPage();
        for (PageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
            listener.onPageSelected(target);
        }
    }

    public void addOnPageChangeListener(PageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    private void removeCurrentPage() {
        if (currentPage != null) {
            Object page = currentPage;
            currentPage = null;
            adapter.a(this, page);
        }
    }

    private void showCurrentPage() {
        removeCurrentPage();
        int count = adapter.b();
        if (count == 0) {
            currentItem = 0;
            return;
        }
        currentItem = Math.min(currentItem, count - 1);
        currentPage = adapter.d(this, currentItem);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        flingDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taking the gesture keeps its later events coming here when no page view takes them.
        return isEnabled();
    }
}
