/*
 * Handles the clicks of the main screen's dialogs for one MainActivity, with $id fixed at
 * construction choosing which dialog's behaviour runs. Id 0 unlocks through the activity's
 * UnlockManager with its current installSessionId. Id 1's first item gives a try on both register
 * rows through onRegisterRewarded, and its second item leaves for the home screen. Any other id
 * opens the store or dismisses. All state is read from the activity at click time.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.activities.StoreActivity;

/**
 * $id selects the dialog. In cases 1 and default, i8 is the clicked item position, only items 0
 * and 1 act, and other values do nothing.
 */
public final class RegisterDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction, so each dialog needs its own instance built with the matching id.
     */
    public final int $id;
    public final MainActivity activity;

    public RegisterDialogClickListener(MainActivity mainActivity, int i8) {
        this.$id = i8;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i8) {
        MainActivity mainActivity = this.activity;
        switch (this.$id) {
            case 0:
                String str = MainActivity.pendingMidiUri;
                // Unlocks whatever installSessionId refers to, confirms with a toast, then
                // dismisses.
                mainActivity.getUnlockManager().unlock(mainActivity.installSessionId);
                Toast.makeText(mainActivity, mainActivity.getString(R.string.register_unlocked), 0).show();
                dialogInterface.dismiss();
                return;
            case 1:
                if (i8 != 0) {
                    if (i8 == 1) {
                        // Sends the user to the home screen without finishing this activity.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.HOME");
                        mainActivity.startActivity(intent);
                        return;
                    }
                    return;
                }
                // Item 0 shows a toast, logs try_registers with an empty Bundle, then starts a try
                // on both rows.
                Toast.makeText(mainActivity, mainActivity.getString(R.string.try_registers_toast), 0).show();
                Bundle bundle = new Bundle();
                FirebaseAnalytics firebaseAnalytics = mainActivity.getFirebaseAnalytics();
                firebaseAnalytics.logEvent("try_registers", bundle);
                // Called twice with the two boolean flags swapped.
                mainActivity.onRegisterRewarded(0, true, false);
                // The first call unlocks the bass row with no chain and this one the treble row
                // with continueChain set. Only the treble relock therefore brings the register
                // dialog back, with step 0 + 1 = 1.
                mainActivity.onRegisterRewarded(0, false, true);
                return;
            default:
                // Item 0 opens the store, and item 1 only dismisses.
                if (i8 != 0) {
                    if (i8 == 1) {
                        dialogInterface.dismiss();
                        return;
                    }
                    return;
                }
                mainActivity.startActivity(new Intent(mainActivity, StoreActivity.class));
                return;
        }
    }
}
