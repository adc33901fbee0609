/*
 * Supplies each tab's label when a TabPagerLink joins tabs to pages. Only kind 4 is accepted; any
 * other kind makes the constructor throw IllegalArgumentException.
 */
package callbacks;

import com.google.android.material.tabs.TabLayout;

import tablink.TabPagerLink;

/**
 * Tab set-up merged by the build; kind 4 is SongSelectActivity's: target is the array of tab
 * texts, and each tab shows the text at its position.
 */
public final class SwitchCallback implements TabPagerLink.TabConfigurationStrategy {
    public final int kind;
    public final Object target;

    public SwitchCallback(int kind, Object target) {
        if (kind != 4) {
            throw new IllegalArgumentException("No tab set-up of kind " + kind);
        }
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // target must be a String[] with an entry for every tab position; a shorter array throws
        // ArrayIndexOutOfBoundsException for the extra tabs.
        tab.setText(((String[]) target)[position]);
    }
}
