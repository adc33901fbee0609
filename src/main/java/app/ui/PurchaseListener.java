/*
 * Handles purchase results for MainActivity. a(...) turns the purchased product id into stored
 * entitlement flags and restarts the activity, b(...) hands a result list to a DispatchTask on the
 * UI thread, and e(...) passes a failure to MainScreenHelper.logTaskFailure. The flags go into the
 * activity's app preferences under "adRemove" and "allRegisters"; MainActivityTask id 8 reads
 * "adRemove" to skip interstitials. $id is only consulted in e, and every value takes the same
 * path there.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.activities.StoreActivity;

import java.util.List;

import app.dispatch.DispatchTask;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseListener implements w3.c_2, o1.a_2, o1.f_2, e3.d_2 {
    public final int $id;
    public final MainActivity activity;

    public PurchaseListener(MainActivity mainActivity, int i8) {
        this.$id = i8;
        this.activity = mainActivity;
    }

    /**
     * Grants by position in the product lists: index 2 removes ads, index 1 unlocks all registers,
     * and index 0 or either upgrade grants both. An unmatched id grants nothing but
     * still toasts and restarts.
     */
    @Override
    public void a(o1.e_2 eVar) {
        String str = MainActivity.pendingMidiUri;
        Intrinsics.checkNotNullParameter(eVar, "<unused var>");
        MainActivity mainActivity = this.activity;
        // purchasedProductId has to be set on the activity before this runs. A null id matches no
        // non-null list entry, so it grants nothing, but the toast and restart still happen.
        String str2 = mainActivity.purchasedProductId;
        List list = StoreActivity.skus;
        // StoreActivity.skus needs at least three entries and each upgrade list at least one.
        // Otherwise get throws IndexOutOfBoundsException before anything is granted.
        if (Intrinsics.areEqual(str2, list.get(2))) {
            SharedPreferences.Editor edit = mainActivity.getAppPreferences().edit();
            edit.putBoolean("adRemove", true);
            edit.apply();
            edit.apply();
        } else if (Intrinsics.areEqual(str2, list.get(1))) {
            SharedPreferences.Editor edit2 = mainActivity.getAppPreferences().edit();
            edit2.putBoolean("allRegisters", true);
            edit2.apply();
            edit2.apply();
        } else if (Intrinsics.areEqual(str2, list.get(0)) || Intrinsics.areEqual(str2, StoreActivity.upgradeSkusForSecond.get(0)) || Intrinsics.areEqual(str2, StoreActivity.upgradeSkusForThird.get(0))) {
            SharedPreferences.Editor edit3 = mainActivity.getAppPreferences().edit();
            edit3.putBoolean("adRemove", true);
            edit3.apply();
            edit3.apply();
            SharedPreferences.Editor edit4 = mainActivity.getAppPreferences().edit();
            edit4.putBoolean("allRegisters", true);
            edit4.apply();
            edit4.apply();
        }
        Toast.makeText(mainActivity, mainActivity.getString(R.string.register_updated_message), 0).show();
        // finishAffinity closes this activity and the ones below it in the task, and a new
        // MainActivity is started in their place.
        mainActivity.finishAffinity();
        mainActivity.startActivity(new Intent(mainActivity, MainActivity.class));
    }

    @Override
    public void b(o1.e_2 eVar, List list) {
        String str = MainActivity.pendingMidiUri;
        Intrinsics.checkNotNullParameter(eVar, "<unused var>");
        Intrinsics.checkNotNullParameter(list, "b");
        MainActivity mainActivity = this.activity;
        // The list is passed on unchanged. b only schedules the work, so DispatchTask runs on the
        // main thread.
        mainActivity.runOnUiThread(new DispatchTask(list, mainActivity));
    }

    @Override
    public void e(Exception exc) {
        // Ids 4 to 7 and the default branch all make the identical logTaskFailure call, so $id has
        // no effect here.
        switch (this.$id) {
            case 4:
                MainScreenHelper.logTaskFailure(this.activity, exc);
                return;
            case 5:
                MainScreenHelper.logTaskFailure(this.activity, exc);
                return;
            case 6:
                MainScreenHelper.logTaskFailure(this.activity, exc);
                return;
            case 7:
                MainScreenHelper.logTaskFailure(this.activity, exc);
                return;
            default:
                MainScreenHelper.logTaskFailure(this.activity, exc);
                return;
        }
    }
}
