/*
 * Serves two kinds of tap. In mode 0 it selects the first queried product for the store's first
 * page and passes its billing parameters to the activity's billingClient. In mode 1 it renames a
 * MIDI file to the text typed in a dialog. The fields are shared between the modes, so each name
 * fits only one of them and each branch casts the fields back.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.android.billingclient.api.SkuDetails;
import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.StoreActivity;

import app.alert.AppDialog;
import app.ui2.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

import midi.MidiSetup;

public final class RenameOrPurchaseClickListener implements View.OnClickListener {
    public final int mode;
    public final int position;
    /**
     * Typed as KeyEvent.Callback because both Activity and EditText implement it, so one field can
     * hold the activity in mode 0 and the text field in mode 1.
     */
    public final KeyEvent.Callback input;
    public final Object list;
    public final Object dialog;

    /**
     * The product ID list goes into list and the SkuDetails list into the dialog slot, which mode
     * 0 casts back.
     */
    public RenameOrPurchaseClickListener(StoreActivity activity, List list, ArrayList items, int position) {
        this.mode = 0;
        this.input = activity;
        this.list = list;
        this.dialog = items;
        this.position = position;
    }

    public RenameOrPurchaseClickListener(int position, EditText input, FileListAdapter adapter, AppDialog dialog) {
        this.mode = 1;
        this.position = position;
        this.input = input;
        this.list = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Object dialogOrDetails = this.dialog;
        Object listOrAdapter = this.list;
        Object inputOrActivity = this.input;
        String str = null;
        int position = this.position;
        switch (this.mode) {
            case 0:
                // Records list.get(0) as the selected SKU and sends only the SkuDetails at
                // position, as PurchaseClickListener does for pages 1 and 2.
                String str2 = (String) ((List) listOrAdapter).get(0);
                StoreActivity activity = (StoreActivity) inputOrActivity;
                activity.selectedSku = str2;
                ArrayList arrayList = new ArrayList();
                l4.b_2 paramsBuilder = o1.d_2.a();
                Object details = ((ArrayList) dialogOrDetails).get(position);
                arrayList.add((SkuDetails) details);
                paramsBuilder.A = arrayList;
                o1.d_2 build = paramsBuilder.b();
                o1.b_2 client = activity.billingClient;
                if (client != null) {
                    client.c(activity, build);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
            default:
                Object oldFile = FileListAdapter.files.get(position);
                // The new file sits in the old file's directory, e.g. dir/old.mid with the text
                // "song" becomes dir/song.mid. With a null entry the parent is null, and File
                // resolves the name alone as a relative path.
                if (oldFile != null) {
                    File file = (File) oldFile;
                    str = file.getParent();
                }
                File file2 = new File(str, ((EditText) inputOrActivity).getText() + ".mid");
                // An existing target name sets an error on the field and leaves the dialog open,
                // so no file is overwritten.
                boolean exists = file2.exists();
                FileListAdapter fileListAdapter = (FileListAdapter) listOrAdapter;
                if (exists) {
                    ((EditText) inputOrActivity).setError(fileListAdapter.activity.getString(R.string.file_name_exists));
                } else {
                    Object currentFile = FileListAdapter.files.get(position);
                    // A failed rename leaves the dialog open, so the file is not shown as renamed.
                    if (currentFile != null && !((File) currentFile).renameTo(file2)) {
                        return;
                    }
                    // The list is reloaded and the dialog dismissed.
                    MidiSetup.initialize(fileListAdapter.activity);
                    fileListAdapter.notifyDataSetChanged();
                    ((AppDialog) dialogOrDetails).dismiss();
                }
                return;
        }
    }
}
