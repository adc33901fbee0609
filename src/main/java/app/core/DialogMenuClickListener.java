/*
 * Handles taps on the rows of a dialog menu by position: 0 shows the loaded rewarded ad, 1 opens
 * StoreActivity, 2 presses a register button in the main layout, and other positions do nothing.
 * The rewarded ad gets a FullScreenAdCallback for its screen events and an
 * InterstitialDismissCallback that reports the reward to the activity with itemCount and
 * adsAvailable. Each register button press is wrapped in setting and clearing
 * activity.isRewardPending, so the button's click handler runs while the flag is true. Positions 0
 * and 2 close the dialog, while position 1 leaves it open.
 */
package app.core;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.internal.ads.RewardedAdImpl;
import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.activities.StoreActivity;

import app.databinding.MainLayoutBinding;
import app.alert.AppDialog;
import app.layout.RowBinding;
import app.ui.FullScreenAdCallback;
import androidx.core.view.ViewGroupKt;
import kotlin.jvm.internal.Intrinsics;

public final class DialogMenuClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;
    public final AppDialog dialog;
    /**
     * Gates position 2: when it is zero or less, no button is pressed, but the dialog still
     * closes.
     */
    public final int itemCount;
    /**
     * Decides which register row position 2 acts on, and is passed on as the reward callback's
     * rewardPending.
     */
    public final boolean adsAvailable;
    public final MainLayoutBinding layoutHolder;

    public DialogMenuClickListener(MainActivity mainActivity, AppDialog dialog, int itemCount, boolean adsAvailable, MainLayoutBinding layoutHolder) {
        this.activity = mainActivity;
        this.dialog = dialog;
        this.itemCount = itemCount;
        this.adsAvailable = adsAvailable;
        this.layoutHolder = layoutHolder;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int itemId, long rowId) {
        // itemId is the adapter position of the tapped row.
        switch (itemId) {
            default: {
                return;
            }
            case 2: {
                int itemCount = this.itemCount;
                if (itemCount > 0) {
                    MainLayoutBinding binding = this.layoutHolder;
                    if (this.adsAvailable) {
                        // performClick runs the click handler synchronously, so isRewardPending
                        // stays true for its whole run and is cleared right after. The button is
                        // child 0 of the first RelativeLayout cell in firstRegisterRow's
                        // LinearLayout.
                        this.activity.isRewardPending = true;
                        ((ImageButton) ViewGroupKt.get((RelativeLayout) ViewGroupKt.get((LinearLayout) binding.firstRegisterRow.buttonRow, 0), 0)).performClick();
                        this.activity.isRewardPending = false;
                    } else {
                        RowBinding row = binding.secondRegisterRow;
                        // ViewGroupKt.get throws IndexOutOfBoundsException when a child is
                        // missing, so secondRegisterRow needs at least two cells, each with an
                        // image as child 0.
                        RelativeLayout firstCell = (RelativeLayout) ViewGroupKt.get((LinearLayout) row.buttonRow, 0);
                        LinearLayout rowLayout = (LinearLayout) row.buttonRow;
                        RelativeLayout secondCell = (RelativeLayout) ViewGroupKt.get(rowLayout, 1);
                        View firstIcon = (ImageView) ViewGroupKt.get(firstCell, 0);
                        View secondIcon = (ImageView) ViewGroupKt.get(secondCell, 0);
                        // Click only when neither free register carries the locked tag
                        if (!Intrinsics.areEqual(firstIcon.getTag(), R.drawable.icon_locked_200) && !Intrinsics.areEqual(secondIcon.getTag(), R.drawable.icon_locked_200)) {
                            this.activity.isRewardPending = true;
                            // The child 0 that was read as an ImageView above is now cast to
                            // ImageButton, which works because ImageButton extends ImageView.
                            ImageButton button = (ImageButton) ViewGroupKt.get((RelativeLayout) ViewGroupKt.get(rowLayout, 0), 0);
                            button.performClick();
                            this.activity.isRewardPending = false;
                        }
                    }
                }
                this.dialog.dismiss();
                return;
            }
            case 1: {
                this.activity.startActivity(new Intent(this.activity, StoreActivity.class));
                return;
            }
            case 0: {
                RewardedAdImpl ad = this.activity.rewardedAd;
                if (ad != null) {
                    // Installed before show() so the ad's full-screen events reach this callback.
                    FullScreenAdCallback callback = new FullScreenAdCallback(this.activity, 1);
                    ad.callbackHolder.fullScreenContentCallback = callback;
                    ad.show(this.activity, new InterstitialDismissCallback(this.itemCount, this.activity, this.adsAvailable));
                } else {
                    Toast.makeText(this.activity, this.activity.getString(R.string.no_ad_available), Toast.LENGTH_SHORT).show();
                }
                this.dialog.dismiss();
                return;
            }
        }
    }
}
