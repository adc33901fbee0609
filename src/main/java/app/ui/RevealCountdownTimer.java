/*
 * Timer whose only work happens when the countdown ends. At that point it marks the bass or treble
 * register as locked on the activity and updates every register button in the matching row. It can
 * then ask MainScreenHelper for the next register dialog. onTick does nothing, so the interval
 * argument has no visible effect here. The chain continues only when continueChain is true, with
 * step advanced by one and the same bass flag passed on.
 */
package app.ui;

import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.databinding.MainLayoutBinding;
import androidx.core.view.ViewGroupKt;
import app.layout.BindingWrapper;
import app.databinding.ActivityMainBinding;
import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RevealCountdownTimer extends CountDownTimer {

    /**
     * Chooses the row: true works on firstRegisterRow and sets isBassRegisterLocked, false works
     * on secondRegisterRow and sets isTrebleRegisterLocked.
     */
    public final boolean isBass;

    public final MainActivity activity;

    public final boolean continueChain;

    /**
     * Position in the dialog chain; onFinish passes step + 1 to showRegisterDialog.
     */
    public final int step;

    public RevealCountdownTimer(boolean isBass, MainActivity activity, boolean continueChain, int step, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.isBass = isBass;
        this.activity = activity;
        this.continueChain = continueChain;
        this.step = step;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        // The locked-icon resource id is stored as each button's tag, while the visible image
        // comes from buttonIconIds, so the tag and the shown picture are set independently.
        Integer registerTag = R.drawable.icon_locked_200;
        LinearLayout linearLayout;
        boolean bass = this.isBass;
        MainActivity mainActivity = this.activity;
        if (bass) {
            mainActivity.isBassRegisterLocked = true;
            // Bass covers children 1 to 4 of the row, four buttons; child 0 is left alone. Each
            // child is a RelativeLayout whose child 0 is the icon and whose child 1 is made
            // VISIBLE.
            for (int index = 1; index < 5; index++) {
                ActivityMainBinding activityBinding = mainActivity.binding;
                // A null binding means the activity's late-initialized binding was never set; the
                // Kotlin helper throws for it, and the throw null after it is never reached.
                if (activityBinding != null) {
                    LinearLayout linearLayout2 = (LinearLayout) ((MainLayoutBinding) ((BindingWrapper) activityBinding.C).content).firstRegisterRow.buttonRow;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewGroupKt.get(linearLayout2, index);
                    ImageView imageView = (ImageView) ViewGroupKt.get(relativeLayout, 0);
                    imageView.setTag(registerTag);
                    ActivityMainBinding activityBinding2 = mainActivity.binding;
                    if (activityBinding2 != null) {
                        LinearLayout linearLayout3 = (LinearLayout) ((MainLayoutBinding) ((BindingWrapper) activityBinding2.C).content).firstRegisterRow.buttonRow;
                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewGroupKt.get(linearLayout3, index);
                        ViewGroupKt.get(relativeLayout2, 1).setVisibility(0);
                        // Any earlier color filter is cleared before the icon for this index is
                        // applied; buttonIconIds needs at least 5 entries for bass and 15 for
                        // treble, since index goes up to 4 and 14.
                        imageView.clearColorFilter();
                        imageView.setImageResource(mainActivity.buttonIconIds[index]);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        } else {
            mainActivity.isTrebleRegisterLocked = true;
            // Treble covers children 2 to 14, thirteen buttons, with the same tag, visibility and
            // icon steps as the bass loop.
            for (int index = 2; index < 15; index++) {
                ActivityMainBinding activityBinding3 = mainActivity.binding;
                if (activityBinding3 != null) {
                    linearLayout = (LinearLayout) ((MainLayoutBinding) ((BindingWrapper) activityBinding3.C).content).secondRegisterRow.buttonRow;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RelativeLayout relativeLayout3 = (RelativeLayout) ViewGroupKt.get(linearLayout, index);
                ImageView imageView2 = (ImageView) ViewGroupKt.get(relativeLayout3, 0);
                imageView2.setTag(registerTag);
                ActivityMainBinding activityBinding4 = mainActivity.binding;
                if (activityBinding4 != null) {
                    LinearLayout linearLayout4 = (LinearLayout) ((MainLayoutBinding) ((BindingWrapper) activityBinding4.C).content).secondRegisterRow.buttonRow;
                    RelativeLayout relativeLayout4 = (RelativeLayout) ViewGroupKt.get(linearLayout4, index);
                    ViewGroupKt.get(relativeLayout4, 1).setVisibility(0);
                    imageView2.clearColorFilter();
                    imageView2.setImageResource(mainActivity.buttonIconIds[index]);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
        // The next dialog is requested only after the whole row has been updated.
        if (this.continueChain) {
            MainScreenHelper.showRegisterDialog(this.step + 1, mainActivity, bass);
        }
    }

    /**
     * Empty: nothing changes during the countdown, only at its end.
     */
    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
    }
}
