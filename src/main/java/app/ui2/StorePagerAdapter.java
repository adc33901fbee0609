/*
 * Supplies the three pages of the store pager, each built from a store_page layout with a title,
 * description, image, price text and buy button. Titles, descriptions and images come from the
 * activity's resources at construction. Price text, the button's enabled state and click listeners
 * come from static arrays that start empty, disabled and no-op. d inflates and adds a page and
 * returns its root view as the page object; a removes that view again, and e matches a view to the
 * object by equality.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.StoreActivity;
import kotlin.jvm.internal.Intrinsics;

public final class StorePagerAdapter extends U0.a_2 {
    public final StoreActivity activity;
    /**
     * titles, descriptions and imageResIds are parallel arrays indexed by page position, in the
     * order full, registers, no ads.
     */
    public final String[] titles;
    public final String[] descriptions;
    public final Integer[] imageResIds;
    /**
     * The static arrays also use page positions; the static block below fills them with false, ""
     * and NoOpClickListener.
     */
    public static final Boolean[] enabledStates;
    public static final String[] subtitles;
    public static final View.OnClickListener[] clickListeners;

    @Override
    public final void a(ViewPager container, Object object) {
        Intrinsics.checkNotNullParameter(object, "object");
        container.removeView((View) object);
    }

    @Override
    public final int b() {
        // The page count follows titles, which holds three entries.
        return this.titles.length;
    }

    @Override
    public final void c(Object object) {
        Intrinsics.checkNotNullParameter(object, "object");
    }

    @Override
    public final View d(ViewPager container, int position) {
        StoreActivity activity = this.activity;
        // Inflated without attaching, since the page is added to the container explicitly once it
        // is filled.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.store_page, container, false);
        // i tracks the id being looked up so that the failure path can name the missing view.
        int i = R.id.pageContent;
        LinearLayout linearLayout = (LinearLayout) S3.b_2.findChildViewById(inflate, R.id.pageContent);
        if (linearLayout != null) {
            i = R.id.storeBuyButton;
            Button buyButton = (Button) S3.b_2.findChildViewById(inflate, R.id.storeBuyButton);
            if (buyButton != null) {
                i = R.id.storeRibbon;
                ImageView ribbon = (ImageView) S3.b_2.findChildViewById(inflate, R.id.storeRibbon);
                if (ribbon != null) {
                    i = R.id.storeItemImage;
                    ImageView itemImageView = (ImageView) S3.b_2.findChildViewById(inflate, R.id.storeItemImage);
                    if (itemImageView != null) {
                        i = R.id.storeItemDescription;
                        TextView descriptionTextView = (TextView) S3.b_2.findChildViewById(inflate, R.id.storeItemDescription);
                        if (descriptionTextView != null) {
                            i = R.id.storeItemTitle;
                            TextView titleTextView = (TextView) S3.b_2.findChildViewById(inflate, R.id.storeItemTitle);
                            if (titleTextView != null) {
                                i = R.id.storeItemPrice;
                                TextView subPlanDescription = (TextView) S3.b_2.findChildViewById(inflate, R.id.storeItemPrice);
                                if (subPlanDescription != null) {
                                    LinearLayout linearLayout2 = (LinearLayout) inflate;
                                    if (position != 0) {
                                        // Only the first page keeps the ribbon; 8 is View.GONE,
                                        // which also frees its space.
                                        ribbon.setVisibility(8);
                                    }
                                    titleTextView.setText(this.titles[position]);
                                    descriptionTextView.setText(this.descriptions[position]);
                                    // position must be 0 to 2, within each array, or these reads
                                    // throw ArrayIndexOutOfBoundsException.
                                    itemImageView.setImageResource(this.imageResIds[position].intValue());
                                    subPlanDescription.setText(subtitles[position]);
                                    buyButton.setEnabled(enabledStates[position].booleanValue());
                                    buyButton.setOnClickListener(clickListeners[position]);
                                    // The same view is added to the container and returned, so e
                                    // later recognises it and a can remove it.
                                    container.addView(linearLayout2);
                                    Intrinsics.checkNotNull(linearLayout2);
                                    return linearLayout2;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; the message carries the full resource name of
        // that id.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean e(View view, Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        // A view belongs to a page only if it is the very object d returned.
        return view.equals(object);
    }

    public StorePagerAdapter(StoreActivity storeActivity) {
        this.activity = storeActivity;
        // The three resource groups are read in the same order, so the entries at one index
        // describe the same product.
        String string = storeActivity.getString(R.string.store_full_title);
        String string2 = storeActivity.getString(R.string.store_registers_title);
        String string3 = storeActivity.getString(R.string.store_no_ads_title);
        this.titles = new String[]{string, string2, string3};
        String string4 = storeActivity.getString(R.string.store_full_description);
        String string5 = storeActivity.getString(R.string.store_registers_description);
        String string6 = storeActivity.getString(R.string.store_no_ads_description);
        this.descriptions = new String[]{string4, string5, string6};
        this.imageResIds = new Integer[]{Integer.valueOf(R.drawable.store_full), Integer.valueOf(R.drawable.store_registers), Integer.valueOf(R.drawable.store_no_ads)};
    }

    static {
        // Every page starts with a disabled buy button, empty price text and a listener that does
        // nothing.
        Boolean bool = Boolean.FALSE;
        enabledStates = new Boolean[]{bool, bool, bool};
        subtitles = new String[]{"", "", ""};
        clickListeners = new View.OnClickListener[]{new NoOpClickListener(), new NoOpClickListener(), new NoOpClickListener()};
    }
}
