/*
 * Handles taps on store page buttons and on a file row's delete control, chosen by mode. Modes 0
 * and 1 come from the four-argument constructor: they record the chosen product ID on the
 * StoreActivity and pass billing parameters built from one SkuDetails to its billingClient. Mode 2
 * comes from the three-argument constructor and opens a confirmation dialog whose buttons hand off
 * to DeleteConfirmListener or DialogClickListener.
 */
package app.ui;

import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.StoreActivity;

import app.alert.DialogParams;
import app.dialog.AlertBuilder;
import app.ui2.DeleteConfirmListener;
import app.ui2.FileListAdapter;
import app.ui2.FileViewHolder;

import java.io.File;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PurchaseClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final int position;
    /**
     * Holds the ArrayList of SkuDetails in modes 0 and 1, and the FileViewHolder in mode 2.
     */
    public final Object items;

    public PurchaseClickListener(int position, FileViewHolder holder, FileListAdapter adapter) {
        this.mode = 2;
        this.target = adapter;
        this.position = position;
        this.items = holder;
    }

    /**
     * mode must be 0 or 1 here, because the delete branch casts target to FileListAdapter.
     */
    public PurchaseClickListener(StoreActivity activity, ArrayList items, int position, int mode) {
        this.mode = mode;
        this.target = activity;
        this.items = items;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Mode 0 always selects skus[1] and mode 1 skus[2], whatever the productId of the
                // SkuDetails at position is; BackgroundWorkRunnable creates these listeners only
                // after matching those IDs.
                String str = (String) StoreActivity.skus.get(1);
                StoreActivity activity = (StoreActivity) this.target;
                activity.selectedSku = str;
                ArrayList arrayList = new ArrayList();
                l4.b_2 paramsBuilder = o1.d_2.a();
                // Only the SkuDetails at position goes into the one-element list on the builder's
                // A field, so each tap covers one product.
                Object details = ((ArrayList) this.items).get(this.position);
                arrayList.add((SkuDetails) details);
                paramsBuilder.A = arrayList;
                o1.d_2 build = paramsBuilder.b();
                o1.b_2 client = activity.billingClient;
                // A billingClient that is not yet set throws instead of ignoring the tap.
                if (client != null) {
                    client.c(activity, build);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
            case 1:
                String str2 = (String) StoreActivity.skus.get(2);
                StoreActivity activity2 = (StoreActivity) this.target;
                activity2.selectedSku = str2;
                ArrayList arrayList2 = new ArrayList();
                l4.b_2 paramsBuilder2 = o1.d_2.a();
                Object details2 = ((ArrayList) this.items).get(this.position);
                arrayList2.add((SkuDetails) details2);
                paramsBuilder2.A = arrayList2;
                o1.d_2 build2 = paramsBuilder2.b();
                o1.b_2 client2 = activity2.billingClient;
                if (client2 != null) {
                    client2.c(activity2, build2);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
            default:
                AlertBuilder dialogBuilder = new AlertBuilder(((FileListAdapter) this.target).activity, R.style.AlertDialogStyle);
                String string = ((FileListAdapter) this.target).activity.getString(R.string.delete_file_title);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // The file is read from the static FileListAdapter.files list at tap time, so
                // position must still index the same file then.
                Object file = FileListAdapter.files.get(this.position);
                Intrinsics.checkNotNull(file);
                String name = ((File) file).getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                // Every "%%%" in the title template is replaced by the file name, e.g. "Delete
                // %%%" with song.mid gives "Delete song.mid".
                String title = StringsKt.replace(string, "%%%", name, false);
                DialogParams alertParams = dialogBuilder.params;
                alertParams.title = title;
                // Confirm passes position, row and adapter to DeleteConfirmListener; cancel uses
                // DialogClickListener mode 1, which closes the row's swipe layout and dismisses
                // the dialog.
                dialogBuilder.setPositiveButton(((FileListAdapter) this.target).activity.getString(R.string.delete), new DeleteConfirmListener(this.position, (FileViewHolder) this.items, (FileListAdapter) this.target));
                dialogBuilder.setNegativeButton(((FileListAdapter) this.target).activity.getString(R.string.cancel), new DialogClickListener(1, (FileViewHolder) this.items));
                dialogBuilder.show();
                return;
        }
    }
}
