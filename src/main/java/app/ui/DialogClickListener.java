/*
 * Handles a dialog button in one of three ways chosen by mode: 0 finishes the store activity, 1
 * closes a file row's swipe layout and dismisses the dialog, and any other value stores true under
 * "whatsNew_210" in the given preferences, then dismisses.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.calretro.mezquitechromaticaccordion.activities.StoreActivity;

import app.ui2.FileViewHolder;

import java.util.List;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public DialogClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object target = this.target;
        switch (this.mode) {
            case 0:
                StoreActivity activity = (StoreActivity) target;
                List list = StoreActivity.skus;
                activity.finish();
                return;
            case 1:
                ((FileViewHolder) target).swipeLayout.close(true);
                dialogInterface.dismiss();
                return;
            default:
                SharedPreferences sharedPreferences = (SharedPreferences) target;
                // apply writes asynchronously, so the flag is set in memory at once but may reach
                // disk later.
                sharedPreferences.edit().putBoolean("whatsNew_210", true).apply();
                dialogInterface.dismiss();
                return;
        }
    }
}
