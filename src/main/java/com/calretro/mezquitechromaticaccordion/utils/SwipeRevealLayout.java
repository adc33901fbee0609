/*
 * Drags the main view's translationX between 0 and minus the hidden view's width, clamped on every
 * move and settled on release by slideTo. onInterceptTouchEvent decides whether a gesture is a
 * horizontal drag and takes it from the children; onTouchEvent then moves the view. Both share
 * downX, startOffset and dragging, and slideTo cancels any running animation before it starts
 * another.
 */
package com.calretro.mezquitechromaticaccordion.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row whose main view (the last child) slides left under a horizontal drag to show the
 * view behind it (the first child, laid at the right end by its gravity: the row's action buttons). Released past
 * half of the hidden view's width it stays open, else it closes. A touch on the row keeps the
 * gesture from its parents until it turns out vertical (then a list around it scrolls), so a
 * horizontal drag moves the row and not a pager around it.
 */
public class SwipeRevealLayout extends FrameLayout {
    /**
     * Movement must pass half of this distance before a gesture is called vertical or horizontal.
     */
    private final int touchSlop;
    private ValueAnimator animator;
    private float downX;
    private float downY;
    /**
     * The translation the main view had when the drag began; each move adds the finger's travel to
     * it.
     */
    private float startOffset;
    /**
     * Set only once a move is judged horizontal; cleared on every down, up and cancel.
     */
    private boolean dragging;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Slides the main view back over the hidden one, animated or at once. */
    public void close(boolean animation) {
        slideTo(0f, animation);
    }

    private View mainView() {
        // The last child is drawn on top in a FrameLayout, which is why it is the view that
        // slides.
        return getChildAt(getChildCount() - 1);
    }

    private float openOffset() {
        // With fewer than two children there is nothing to reveal, so the open position is 0; a
        // first child that is not laid out yet also has width 0.
        return getChildCount() < 2 ? 0f : -getChildAt(0).getWidth();
    }

    private void slideTo(float offset, boolean animation) {
        View main = mainView();
        if (main == null) {
            return;
        }
        // Cancelling first keeps an earlier animation from fighting the new one over translationX.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animation) {
            main.setTranslationX(offset);
            return;
        }
        // The animation starts from wherever the view is now, so a partly dragged row continues
        // smoothly to its target.
        animator = ValueAnimator.ofFloat(main.getTranslationX(), offset);
        animator.addUpdateListener(a -> main.setTranslationX((Float) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                // On down the parent is kept from stealing the gesture until the next moves show
                // its direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A vertical move (dy at least as large as dx) releases the parent, so a list
                // around the row can scroll; with slop 16, dy 9 and dx 3 do this.
                if (!dragging && Math.abs(dy) > touchSlop / 2f && Math.abs(dy) >= Math.abs(dx)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                if (!dragging && Math.abs(dx) > touchSlop / 2f && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // Resetting downX here makes the drag start from the current finger position,
                    // so the row does not jump by the slop distance.
                    downX = event.getX();
                    startOffset = mainView() == null ? 0f : mainView().getTranslationX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true once dragging routes the rest of the gesture to onTouchEvent.
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View main = mainView();
        if (main == null || getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startOffset = main.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is clamped to [openOffset, 0]: with a hidden width of 200, a start at
                // 0 and a finger travel of -250 gives -200, and a travel of +50 gives 0.
                float offset = Math.max(openOffset(), Math.min(0f, startOffset + event.getX() - downX));
                main.setTranslationX(offset);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // With a hidden width of 200, a release at -150 is below -100 and opens fully to
                // -200; a release at -60 slides back to 0.
                slideTo(main.getTranslationX() < openOffset() / 2f ? openOffset() : 0f, true);
                return true;
            default:
                return true;
        }
    }
}
