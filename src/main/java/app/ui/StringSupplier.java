/*
 * Supplies a string resource from MainActivity each time it is invoked as a Kotlin Function0: $id
 * 0 returns the app name, and any other id returns supplier_text_1. The lookup happens on every
 * call, using the activity's current resources.
 */
package app.ui;

import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

import kotlin.jvm.functions.Function0;

public final class StringSupplier implements Function0 {
    public final int $id;
    public final MainActivity activity;

    public StringSupplier(MainActivity mainActivity, int i8) {
        this.$id = i8;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                String str = MainActivity.pendingMidiUri;
                return this.activity.getString(R.string.app_name);
            default:
                String str2 = MainActivity.pendingMidiUri;
                return this.activity.getString(R.string.supplier_text_1);
        }
    }
}
