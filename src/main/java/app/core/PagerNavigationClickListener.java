/*
 * Click handler for pager arrows: direction 0 moves the ViewPager one page forward, and any other
 * value moves it one page back.
 */
package app.core;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class PagerNavigationClickListener implements View.OnClickListener {
    public final int direction;
    public final ViewPager pager;

    public PagerNavigationClickListener(ViewPager viewPager, int direction) {
        this.direction = direction;
        this.pager = viewPager;
    }

    @Override
    public final void onClick(View view) {
        ViewPager viewPager;
        ViewPager page;
        switch (this.direction) {
            case 0: {
                page = this.pager;
                if (page != null) {
                    viewPager = page;
                    // There is no bounds check here; ViewPager.setCurrentItem clamps the index to
                    // its adapter's range, so a press at either end stays on the same page.
                    page.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                return;
            }
            default: {
                page = this.pager;
                if (page != null) {
                    viewPager = page;
                    page.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
                return;
            }
        }
    }
}
