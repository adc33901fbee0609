// Stand-in for Material's TabLayoutMediator.ViewPagerOnTabSelectedListener: a selected tab shows
// its page. smoothScroll is the mediator's flag as a number (1 = true).
package tablink;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class PagerTabListener implements TabLayout.OnTabSelectedListener {
    public final ViewPager2 viewPager;
    public final int smoothScroll;

    public PagerTabListener(ViewPager2 viewPager, int smoothScroll) {
        this.viewPager = viewPager;
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition(), smoothScroll != 0);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
