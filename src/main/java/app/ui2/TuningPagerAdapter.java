/*
 * Supplies the three pages of the tuning picker shown in a dialog, one per tone in tones. d fills
 * a tuning_page layout with the tone's image, label and a select button. It marks the page whose
 * lower-cased tone equals the "system" preference with the selected text and image. The select
 * button's TuningOrSongClickListener writes that preference through this adapter's activity and
 * closes the dialog held here.
 */
package app.ui2;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

import app.alert.AppDialog;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class TuningPagerAdapter extends U0.a_2 {
    /**
     * Order matters: index i here pairs with imageResIds[i] and with the pager position.
     */
    public static final String[] tones = {"C", "B", "G"};
    public final MainActivity activity;
    public final AppDialog dialog;
    public final Integer[] imageResIds;

    @Override
    public final void a(ViewPager container, Object object) {
        Intrinsics.checkNotNullParameter(object, "object");
        container.removeView((View) object);
    }

    @Override
    public final int b() {
        // Fixed at 3 to match tones and imageResIds.
        return 3;
    }

    @Override
    public final void c(Object object) {
        Intrinsics.checkNotNullParameter(object, "object");
    }

    @Override
    public final View d(ViewPager container, int position) {
        MainActivity mainActivity = this.activity;
        View inflate = LayoutInflater.from(mainActivity).inflate(R.layout.tuning_page, container, false);
        int i = R.id.pageContent;
        LinearLayout linearLayout = (LinearLayout) S3.b_2.findChildViewById(inflate, R.id.pageContent);
        if (linearLayout != null) {
            i = R.id.tuningImage;
            ImageView itemImageView = (ImageView) S3.b_2.findChildViewById(inflate, R.id.tuningImage);
            if (itemImageView != null) {
                i = R.id.tuningTone;
                TextView titleTextView = (TextView) S3.b_2.findChildViewById(inflate, R.id.tuningTone);
                if (titleTextView != null) {
                    i = R.id.selectButton;
                    Button selectButton = (Button) S3.b_2.findChildViewById(inflate, R.id.selectButton);
                    if (selectButton != null) {
                        LinearLayout linearLayout2 = (LinearLayout) inflate;
                        selectButton.setText(mainActivity.getString(R.string.select));
                        itemImageView.setImageResource(this.imageResIds[position].intValue());
                        SharedPreferences appPreferences = mainActivity.getAppPreferences();
                        // When "system" is unset, "c" is used, so the C page shows as selected.
                        String preferencesString = appPreferences.getString("system", "c");
                        String tuningTone = tones[position];
                        // A fixed locale keeps the lower-casing independent of the device
                        // language; "B" becomes "b", the same form TuningOrSongClickListener
                        // saves.
                        Locale locale = Locale.US;
                        Intrinsics.checkNotNullExpressionValue(locale, "US");
                        String tuningToneLowerCase = tuningTone.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(tuningToneLowerCase, "toLowerCase(...)");
                        if (Intrinsics.areEqual(preferencesString, tuningToneLowerCase)) {
                            selectButton.setText(mainActivity.getString(R.string.selected));
                            String str = tones[position];
                            // The selected drawable is picked by the tone's hash, as in
                            // TuningOrSongClickListener; C keeps this default.
                            int labelResId = R.drawable.tuning_c_selected;
                            switch (str.hashCode()) {
                                case 66:
                                    if (str.equals("B")) {
                                        labelResId = R.drawable.tuning_b_selected;
                                    }
                                    break;
                                case 67:
                                    str.equals("C");
                                    break;
                                case 71:
                                    if (str.equals("G")) {
                                        labelResId = R.drawable.tuning_g_selected;
                                    }
                                    break;
                            }
                            // Replaces the plain image set above, but only for the selected page.
                            itemImageView.setImageResource(labelResId);
                        }
                        titleTextView.setText(tones[position]);
                        // The listener keeps this adapter so it can reach its activity and dialog.
                        selectButton.setOnClickListener(new TuningOrSongClickListener(position, 0, this));
                        container.addView(linearLayout2);
                        Intrinsics.checkNotNull(linearLayout2);
                        return linearLayout2;
                    }
                }
            }
        }
        // Reached when any lookup returned null; the exception names the missing view's resource.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean e(View view, Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        // A view is this page only if it is the same object d returned.
        return view.equals(object);
    }

    /**
     * The dialog is kept so that a selection can dismiss it.
     */
    public TuningPagerAdapter(MainActivity mainActivity, AppDialog dialogWindow) {
        this.activity = mainActivity;
        this.dialog = dialogWindow;
        this.imageResIds = new Integer[]{Integer.valueOf(R.drawable.tuning_c), Integer.valueOf(R.drawable.tuning_b), Integer.valueOf(R.drawable.tuning_g)};
    }
}
