// AndroidX ViewPager2's FragmentStateAdapter page callback (in FragmentMaxLifecycleEnforcer): a
// page change lets the new page's fragment resume.
package W0;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Calls the enforcer's b(false) on both page selection and scroll-state changes. Because b does
 * nothing while scrolling, a page selected mid-swipe is resumed only when the scroll state becomes
 * idle.
 */
public final class c_2 extends ViewPager2.OnPageChangeCallback {
    public final d_2 mediator;

    public c_2(d_2 mediator) {
        this.mediator = mediator;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mediator.b(false);
    }

    @Override
    public void onPageSelected(int position) {
        mediator.b(false);
    }
}
