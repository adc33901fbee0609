/*
 * Receives a billing query's result and purchase list, and passes the list with the restore flag
 * to PurchaseStateRunnable on the activity's UI thread, where its dialogs and queries run.
 */
package app.ui;

import com.calretro.mezquitechromaticaccordion.activities.StoreActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseQueryCallback implements o1.f_2 {
    public final StoreActivity activity;
    public final boolean restore;

    public PurchaseQueryCallback(StoreActivity activity, boolean restore) {
        this.activity = activity;
        this.restore = restore;
    }

    @Override
    public final void b(o1.e_2 result, List purchases) {
        List skus = StoreActivity.skus;
        // Both arguments are checked for null, although only the purchases are used afterwards.
        Intrinsics.checkNotNullParameter(result, "<unused var>");
        Intrinsics.checkNotNullParameter(purchases, "b");
        this.activity.runOnUiThread(new PurchaseStateRunnable(this.restore, purchases, this.activity));
    }
}
