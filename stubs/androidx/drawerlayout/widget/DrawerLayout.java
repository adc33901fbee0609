package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for AndroidX's drawer layout, built on FrameLayout: the first child is the content,
 * the last the drawer, shown over the content only while open.
 */
public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View drawer() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = drawer();
        if (drawer != null) {
            drawer.setVisibility(GONE);
        }
    }

    public void openDrawer(int gravity) {
        // Gravity is ignored here and in closeDrawer(int), and with no drawer nothing happens;
        // AndroidX's DrawerLayout throws when no drawer has that gravity.
        View drawer = drawer();
        if (drawer != null) {
            drawer.setVisibility(VISIBLE);
        }
    }

    /** Shows view if it is this layout's drawer. */
    public void openDrawer(View drawerView) {
        // A view that is not the drawer is ignored, here and in isDrawerOpen and closeDrawer with
        // a view; AndroidX throws IllegalArgumentException for it.
        if (drawerView == drawer()) {
            drawerView.setVisibility(VISIBLE);
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = drawer();
        if (drawer != null) {
            drawer.setVisibility(GONE);
        }
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = drawer();
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    /** Whether view is this layout's drawer and is shown. */
    public boolean isDrawerOpen(View view) {
        return view == drawer() && view.getVisibility() == VISIBLE;
    }

    /** The drawer's lock mode; this stand-in has no locks, so 0 (unlocked). */
    public int getDrawerLockMode(View drawerView) {
        return 0;
    }

    /** Hides view if it is this layout's drawer (animate is ignored). */
    public void closeDrawer(View drawerView, boolean animate) {
        if (drawerView == drawer()) {
            drawerView.setVisibility(GONE);
        }
    }

    /**
     * The drawer on the side that gravity names, or null. This stand-in's one drawer is on the
     * start (left) side, so LEFT (3) and START find it.
     */
    public View findDrawerWithGravity(int gravity) {
        int side = gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        if (side == Gravity.LEFT || side == Gravity.START) {
            return drawer();
        }
        return null;
    }

    /** The side gravity names, for messages: "LEFT", "RIGHT" or the number in hex. */
    public static String gravityToString(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }
}
