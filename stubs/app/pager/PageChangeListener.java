package app.pager;

/**
 * Stand-in for the support library's ViewPager.OnPageChangeListener, under the name and members
 * the app's files call (app/core/PagerButtonVisibilityListener, app/ui/PageChangeListener). The
 * first commit also names it {@code U0.f_2} (a, b, c); those callers now use this type.
 *
 * <p>The stand-in {@link androidx.viewpager.widget.ViewPager} has no scroll animation, so it only
 * ever calls {@link #onPageSelected}.
 */
public interface PageChangeListener {
    /**
     * Takes no positionOffsetPixels, unlike ViewPager.OnPageChangeListener, whose onPageScrolled
     * also receives that pixel offset as a third argument.
     */
    void onPageScrolled(int position, float positionOffset);

    void onPageScrollStateChanged(int state);

    void onPageSelected(int position);
}
