/*
 * Shows or hides the store pager's previous and next arrow buttons as pages are selected, so the
 * first page has no previous arrow and the last page has no next arrow.
 */
package app.ui;

import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.calretro.mezquitechromaticaccordion.activities.StoreActivity;

import app.appset.StoreBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the previous and next buttons in step with a three-page store pager, pages 0 to 2. Only
 * onPageSelected does work, and it reads the pager's current item instead of its argument.
 */
public final class PageChangeListener implements app.pager.PageChangeListener {
    /**
     * The activity whose binding holds the pager and both buttons; the binding is read fresh
     * before every access.
     */
    public final StoreActivity activity;

    public PageChangeListener(StoreActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll state and scroll progress are ignored; only the settled selection matters.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Four independent checks run in order: page 0 hides previous, any page but 2 shows next, page
     * 2 hides next, and any page but 0 shows previous. Each button gets exactly one setVisibility
     * call per selection (8 is View.GONE, 0 is View.VISIBLE), so on page 1 both end up visible.
     */
    @Override
    public final void onPageSelected(int position) {
        StoreActivity activity = this.activity;
        StoreBinding bindingVar = activity.binding;
        // binding is assigned after construction; a selection arriving before then throws the
        // uninitialized-property exception instead of touching views.
        if (bindingVar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (((ViewPager) bindingVar.pager).getCurrentItem() == 0) {
            StoreBinding bindingVar2 = activity.binding;
            if (bindingVar2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((ImageButton) bindingVar2.previousButton).setVisibility(8);
        }
        StoreBinding bindingVar3 = activity.binding;
        if (bindingVar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (((ViewPager) bindingVar3.pager).getCurrentItem() != 2) {
            StoreBinding bindingVar4 = activity.binding;
            if (bindingVar4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((ImageButton) bindingVar4.nextButton).setVisibility(0);
        }
        StoreBinding bindingVar5 = activity.binding;
        if (bindingVar5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (((ViewPager) bindingVar5.pager).getCurrentItem() == 2) {
            StoreBinding bindingVar6 = activity.binding;
            if (bindingVar6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((ImageButton) bindingVar6.nextButton).setVisibility(8);
        }
        StoreBinding bindingVar7 = activity.binding;
        if (bindingVar7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (((ViewPager) bindingVar7.pager).getCurrentItem() != 0) {
            StoreBinding bindingVar8 = activity.binding;
            if (bindingVar8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((ImageButton) bindingVar8.previousButton).setVisibility(0);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset) {
    }
}
