// Stand-in for Material's TabLayoutMediator, which links a TabLayout to a ViewPager2. The caller
// attaches it: it sets adapter and attached, registers a TabPageCallback on the pager, a
// PagerTabListener on the tabs and an AdapterChangeObserver (kind 0) on the adapter, then calls
// populateTabs.
package tablink;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerLink {
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final TabConfigurationStrategy strategy;
    public RecyclerView.Adapter adapter;
    /**
     * Nothing here checks attached; Material's attach throws IllegalStateException when called
     * twice or before the pager has an adapter.
     */
    public boolean attached;

    public TabPagerLink(TabLayout tabLayout, ViewPager2 viewPager, TabConfigurationStrategy strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.strategy = strategy;
    }

    /** Makes one tab per page, each set up by the strategy, and selects the pager's page. */
    public void populateTabs() {
        tabLayout.removeAllTabs();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            strategy.onConfigureTab(tab, i);
            tabLayout.addTab(tab, false);
        }
        if (count > 0) {
            int current = Math.min(viewPager.getCurrentItem(), tabLayout.getTabCount() - 1);
            if (current != tabLayout.getSelectedTabPosition()) {
                tabLayout.selectTab(tabLayout.getTabAt(current));
            }
        }
    }

    /** Sets up the tab of one page, for example its text. */
    public interface TabConfigurationStrategy {
        void onConfigureTab(TabLayout.Tab tab, int position);
    }
}
