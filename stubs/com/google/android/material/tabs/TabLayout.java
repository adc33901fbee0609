// Stand-in for Material's TabLayout, built on the framework's LinearLayout: one TextView per tab,
// laid side by side with equal widths; the selected tab's view is marked selected and bold. A tap
// on a tab selects it. Listeners in m0 (the selected-tab listeners) hear selections; l(...) is
// setScrollPosition, which only moves the selection mark (there is no sliding indicator).
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    /** The selected-tab listeners (OnTabSelectedListener), in the order they were added. */
    public final ArrayList m0 = new ArrayList();
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private Tab selectedTab;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab, boolean setSelected) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (setSelected) {
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        removeAllViews();
        tabs.clear();
        selectedTab = null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : selectedTab.position;
    }

    /** Selects the tab and tells the listeners: reselected, or unselected then selected. */
    public void selectTab(Tab tab) {
        Tab previous = selectedTab;
        // Listeners hear the selection in the order they were added here; Material's TabLayout
        // calls them from the last added to the first.
        ArrayList listeners = new ArrayList(m0);
        if (previous == tab) {
            if (previous != null) {
                for (Object listener : listeners) {
                    ((OnTabSelectedListener) listener).onTabReselected(tab);
                }
            }
            return;
        }
        markSelected(tab == null ? -1 : tab.position);
        selectedTab = tab;
        if (previous != null) {
            for (Object listener : listeners) {
                ((OnTabSelectedListener) listener).onTabUnselected(previous);
            }
        }
        if (tab != null) {
            for (Object listener : listeners) {
                ((OnTabSelectedListener) listener).onTabSelected(tab);
            }
        }
    }

    /**
     * setScrollPosition: marks the tab nearest position + positionOffset as selected when
     * updateSelectedTabView is set, and makes it the selected tab, without telling the listeners,
     * when alsoUpdateSelectedTab is set.
     */
    public void l(int position, float positionOffset, boolean updateSelectedTabView, boolean updateIndicatorPosition, boolean alsoUpdateSelectedTab) {
        int rounded = Math.round(position + positionOffset);
        if (rounded < 0 || rounded >= tabs.size()) {
            return;
        }
        if (updateSelectedTabView) {
            markSelected(rounded);
        }
        if (alsoUpdateSelectedTab) {
            selectedTab = tabs.get(rounded);
        }
    }

    private void markSelected(int position) {
        for (Tab tab : tabs) {
            boolean selected = tab.position == position;
            tab.view.setSelected(selected);
            tab.view.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /** One tab: its text shows in its view. */
    public static class Tab {
        public final TextView view;
        public int position = -1;

        Tab(TabLayout parent) {
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setAllCaps(true);
            view.setOnClickListener(v -> parent.selectTab(this));
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }
    }

    /** Hears tab selections. */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
