/*
 * Keeps a ViewPager's previous and next buttons in step with the page shown, treating page 2 as
 * the last. Previous is hidden on page 0, next is hidden on page 2, and each is visible on other
 * pages. Only onPageSelected acts; the scroll callbacks do nothing.
 */
package app.core;

import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import app.pager.PageChangeListener;

public final class PagerButtonVisibilityListener implements PageChangeListener {
    public final ViewPager pager;
    public final ImageButton prevButton;
    public final ImageButton nextButton;

    public PagerButtonVisibilityListener(ViewPager viewPager, ImageButton button, ImageButton next) {
        this.pager = viewPager;
        this.prevButton = button;
        this.nextButton = next;
    }

    @Override
    public final void onPageScrolled(int pageIndex, float f2) {
    }

    @Override
    public final void onPageScrollStateChanged(int n) {
    }

    @Override
    public final void onPageSelected(int pageIndex) {
        // The page comes from pager.getCurrentItem() rather than from pageIndex.
        ViewPager pr = this.pager;
        int cur = pr.getCurrentItem();
        ImageButton pv = this.prevButton;
        if (cur == 0) {
            // 8 and 0 are View.GONE and View.VISIBLE; a null button is skipped.
            if (pv != null)
                pv.setVisibility(8);
        }
        if (pr.getCurrentItem() != 2) {
            ImageButton nx = this.nextButton;
            if (nx != null)
                nx.setVisibility(0);
        }
        if (pr.getCurrentItem() == 2) {
            ImageButton nx = this.nextButton;
            if (nx != null)
                nx.setVisibility(8);
        }
        if (pr.getCurrentItem() != 0) {
            ImageButton pv2 = this.prevButton;
            if (pv2 != null)
                pv2.setVisibility(0);
        }
    }
}
