/*
 * Moves the store pager one page forward or back on a button tap, with mode 0 meaning forward and
 * any other value back.
 */
package app.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.appset.StoreBinding;
import com.calretro.mezquitechromaticaccordion.activities.StoreActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PagerStepClickListener implements View.OnClickListener {
    public final int mode;
    public final StoreActivity activity;

    public PagerStepClickListener(StoreActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The step is relative to the pager's current item, and ViewPager clamps the requested
        // item to its page range, so going back from page 0 stays on page 0.
        switch (this.mode) {
            case 0:
                StoreBinding bindingVar = activity.binding;
                // A binding that is not yet set throws instead of silently ignoring the tap.
                if (bindingVar != null) {
                    ViewPager viewPager = (ViewPager) bindingVar.pager;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                StoreBinding bindingVar2 = activity.binding;
                if (bindingVar2 != null) {
                    ViewPager viewPager2 = (ViewPager) bindingVar2.pager;
                    viewPager2.setCurrentItem(viewPager2.getCurrentItem() - 1);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}
