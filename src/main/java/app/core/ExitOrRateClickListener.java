/*
 * One click handler serves two exit-dialog buttons: action 0 dismisses the activity's exitDialog,
 * and any other action opens a developer page through a VIEW intent limited to the
 * com.android.vending package.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

import app.alert.AppDialog;
import kotlin.jvm.internal.Intrinsics;

public final class ExitOrRateClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public ExitOrRateClickListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                Intent storeIntent = new Intent("android.intent.action.VIEW");
                storeIntent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                storeIntent.setPackage("com.android.vending");
                Intent intent = storeIntent;
                this.activity.startActivity(intent);
                return;
            }
            // Case 0 falls out of the switch into the dismiss code below, while the default case
            // returns before reaching it.
            case 0:
        }
        AppDialog dialog = this.activity.exitDialog;
        // exitDialog is a late-initialised property, so dismissing it before it is set throws
        // UninitializedPropertyAccessException.
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("exitDialog");
            throw null;
        }
        dialog.dismiss();
    }
}
