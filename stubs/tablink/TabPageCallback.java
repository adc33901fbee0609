// Stand-in for Material's TabLayoutMediator.TabLayoutOnPageChangeCallback: the pager's page
// changes move the tabs' selection.
package tablink;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPageCallback extends ViewPager2.OnPageChangeCallback {
    public final TabLayout tabLayout;

    public TabPageCallback(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    /**
     * Passes fixed flags and keeps no scroll state, unlike Material's callback, which derives them
     * from the pager's scroll state.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabLayout.l(position, positionOffset, false, true, false);
    }

    @Override
    public void onPageSelected(int position) {
        if (tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
            tabLayout.selectTab(tabLayout.getTabAt(position));
        }
    }
}
