/*
 * Drives MainActivity's module-download interface from install-session status updates, mapping
 * each status code to one branch. Pending shows the download card. Downloading and installing pass
 * the state to showDownloadProgress. Installed, failed and canceled end the session and reset both
 * progress bars and titles. Confirmation-required hands off to the unlock manager. The handler
 * keeps no state of its own: flags, dialog, progress bar and binding all live on the activity.
 * Installed also restores the register buttons of each named module and schedules task 5, as
 * pending schedules task 4.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

import app.dialog.AlertBuilder;
import app.layout.BindingWrapper;
import app.alert.DialogParams;
import app.text.PathUtils;
import featuredelivery.InstallSessionState;
import featuredelivery.InstallStateListener;
import app.databinding.MainLayoutBinding;
import androidx.core.view.ViewGroupKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class InstallStateHandler implements InstallStateListener<Object> {
    public final MainActivity activity;

    public InstallStateHandler(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * obj must be an InstallSessionState, or the cast throws ClassCastException. The log tag is
     * the activity's installLogTag.
     */
    public final void onInstallStateChanged(Object obj) {
        InstallSessionState state = (InstallSessionState) obj;
        MainActivity mainActivity = this.activity;
        String tag = mainActivity.installLogTag;
        switch (state.status) {
            // Pending sets isModuleDownloading, the only status that does, and moves both rows back
            // to translationY 0. It also shows the download card and runs task 4 on the main
            // looper 5000 ms (5 s) later.
            case 1:
                Log.d(tag, "PENDING");
                mainActivity.isModuleDownloading = true;
                // Pending also clears isAdReady and calls animateBannerIn, as the terminal
                // statuses do.
                mainActivity.isAdReady = false;
                ((HorizontalScrollView) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).secondRegisterRow.root).animate().translationY(0.0f);
                ((HorizontalScrollView) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).firstRegisterRow.root).animate().translationY(0.0f);
                mainActivity.animateBannerIn();
                ((CardView) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).downloadCard.root).setVisibility(View.VISIBLE);
                new Handler(Looper.getMainLooper()).postDelayed(new MainActivityTask(mainActivity, 4), 5000L);
                return;
            // DOWNLOADING and INSTALLING differ only in the title string passed to
            // showDownloadProgress along with the state.
            case 2:
                Log.d(tag, "DOWNLOADING");
                String title = mainActivity.getString(R.string.downloading);
                mainActivity.showDownloadProgress(state, title);
                return;
            case 4:
                Log.d(tag, "INSTALLING");
                String titleInstalling = mainActivity.getString(R.string.catalogue_installing_description);
                mainActivity.showDownloadProgress(state, titleInstalling);
                return;
            case 5:
                Log.d(tag, "INSTALLED");
                // Re-fetches assetManager from the application context once the install completes,
                // so later asset reads use a manager obtained after installation.
                mainActivity.assetManager = mainActivity.getApplicationContext().getAssets();
                // The isShowing guard makes dismiss run only for a visible dialog; FAILED and
                // CANCELED use the same guard.
                if (mainActivity.progressDialog.isShowing()) {
                    mainActivity.progressDialog.dismiss();
                }
                // INSTALLED, FAILED and CANCELED all clear isModuleDownloading.
                mainActivity.isModuleDownloading = false;
                ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).downloadOverlay.setVisibility(View.GONE);
                ((LinearLayout) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).downloadCard.progressLayout).setVisibility(View.GONE);
                ((LinearLayout) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).downloadCard.completedLayout).setVisibility(View.VISIBLE);
                mainActivity.animateBannerIn();
                ((CardView) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).downloadCard.root).setVisibility(View.VISIBLE);
                // Task 5 runs 5000 ms after the install, matching the 5 s delay of task 4 on
                // PENDING.
                new Handler(Looper.getMainLooper()).postDelayed(new MainActivityTask(mainActivity, 5), 5000L);
                // Resets both progress bars to 0 of 100 and both titles to the downloading string,
                // so the next download starts from a blank display; FAILED and CANCELED do the
                // same reset.
                mainActivity.progressBar.setProgress(0);
                mainActivity.progressBar.setMax(100);
                ((ProgressBar) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).downloadCard.progressBar).setProgress(0);
                ((ProgressBar) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).downloadCard.progressBar).setMax(100);
                mainActivity.progressDialog.setTitle(mainActivity.getString(R.string.downloading));
                ((TextView) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).downloadCard.titleText).setText(mainActivity.getString(R.string.downloading));
                // Restores the register buttons that belong to each installed module
                Iterator<String> it = ((ArrayList<String>) state.moduleNames()).iterator();
                // moduleNames() is cast to ArrayList, so any other List type throws
                // ClassCastException here. A name matching neither module is skipped.
                while (it.hasNext()) {
                    String moduleName = it.next();
                    // Declared inside the loop, so secondIndex restarts at 2 for every module
                    // name.
                    int secondIndex = 2;
                    if (Objects.equals(moduleName, mainActivity.getBassModuleName())) {
                        // First-row buttons 1 to 4 are restored and child 0 is left alone. Each
                        // child is a RelativeLayout whose child 0 is the ImageButton and whose
                        // child 1 is the lock icon.
                        for (int index = 1; index < 5; index++) {
                            final ImageButton imageButton = (ImageButton) ViewGroupKt.get(
                                    (RelativeLayout) ViewGroupKt.get(
                                            (LinearLayout) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).firstRegisterRow.buttonRow,
                                            index), 0);
                            // Clearing the color filter and setting the icon from buttonIconIds at
                            // the same index replaces whatever look the button had before the
                            // install.
                            imageButton.clearColorFilter();
                            Integer[] buttonIconIds = mainActivity.buttonIconIds;
                            imageButton.setImageResource(buttonIconIds[index]);
                            // The tag holds the button state as a drawable id. It is ic_download,
                            // replaced by icon_locked_200 with the lock icon shown again when the
                            // register is locked.
                            imageButton.setTag(Integer.valueOf(R.drawable.ic_download));
                            final View lockIcon = ViewGroupKt.get(
                                    (RelativeLayout) ViewGroupKt.get(
                                            (LinearLayout) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).firstRegisterRow.buttonRow,
                                            index),
                                    1);
                            // The lock icon is hidden first and shown again only when the register
                            // is locked, so an unlocked register ends with no lock visible.
                            lockIcon.setVisibility(View.GONE);
                            if (mainActivity.isBassRegisterLocked) {
                                imageButton.setTag(Integer.valueOf(R.drawable.icon_locked_200));
                                ViewGroupKt.get((RelativeLayout) ViewGroupKt.get((LinearLayout) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).firstRegisterRow.buttonRow, index), 1).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (Objects.equals(moduleName, mainActivity.getTrebleModuleName())) {
                        // Second-row buttons 2 to 14 are restored, 13 in all, and children 0 and 1
                        // are left alone. buttonIconIds is indexed with these same numbers, so it
                        // needs at least 15 entries.
                        while (secondIndex < 15) {
                            final ImageButton imageButton = (ImageButton) ViewGroupKt.get((RelativeLayout) ViewGroupKt.get((LinearLayout) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).secondRegisterRow.buttonRow, secondIndex), 0);
                            imageButton.clearColorFilter();
                            Integer[] buttonIconIds = mainActivity.buttonIconIds;
                            // Both rows read the same buttonIconIds array, so positions 2 to 4
                            // supply icons to buttons in either row.
                            imageButton.setImageResource(buttonIconIds[secondIndex]);
                            imageButton.setTag(Integer.valueOf(R.drawable.ic_download));
                            final View lockIcon = ViewGroupKt.get((RelativeLayout) ViewGroupKt.get((LinearLayout) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).secondRegisterRow.buttonRow, secondIndex), 1);
                            lockIcon.setVisibility(View.GONE);
                            if (mainActivity.isTrebleRegisterLocked) {
                                imageButton.setTag(Integer.valueOf(R.drawable.icon_locked_200));
                                ViewGroupKt.get((RelativeLayout) ViewGroupKt.get((LinearLayout) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).secondRegisterRow.buttonRow, secondIndex), 1).setVisibility(View.VISIBLE);
                            }
                            secondIndex++;
                        }
                    }
                }
                return;
            case 6:
                Log.d(tag, "FAILED");
                // FAILED shows a red-themed alert with a fixed message; the OK button gets a
                // DialogDismissListener built with 0.
                AlertBuilder builder = new AlertBuilder(mainActivity.getWindow().getContext(), R.style.AlertDialogTheme_Red);
                DialogParams params = builder.params;
                params.message = "Another feature failed installed";
                builder.setPositiveButton("OK", new DialogDismissListener(0));
                builder.show();
                if (mainActivity.progressDialog.isShowing()) {
                    mainActivity.progressDialog.dismiss();
                }
                mainActivity.isModuleDownloading = false;
                mainActivity.progressBar.setProgress(0);
                mainActivity.progressBar.setMax(100);
                ((ProgressBar) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).downloadCard.progressBar).setProgress(0);
                ((ProgressBar) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).downloadCard.progressBar).setMax(100);
                mainActivity.progressDialog.setTitle(mainActivity.getString(R.string.downloading));
                ((TextView) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).downloadCard.titleText).setText(mainActivity.getString(R.string.downloading));
                mainActivity.animateBannerIn();
                ((CardView) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).downloadCard.root).setVisibility(View.GONE);
                ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).downloadOverlay.setVisibility(View.GONE);
                return;
            case 7:
                Log.d(tag, "CANCELED");
                if (mainActivity.progressDialog.isShowing()) {
                    mainActivity.progressDialog.dismiss();
                }
                mainActivity.isModuleDownloading = false;
                // CANCELED shows a short toast instead of a dialog, then does the same card,
                // overlay and progress reset as FAILED.
                Toast.makeText(mainActivity, mainActivity.getString(R.string.features_canceled), Toast.LENGTH_SHORT).show();
                mainActivity.animateBannerIn();
                ((CardView) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).downloadCard.root).setVisibility(View.GONE);
                ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).downloadOverlay.setVisibility(View.GONE);
                mainActivity.progressBar.setProgress(0);
                mainActivity.progressBar.setMax(100);
                ((ProgressBar) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).downloadCard.progressBar).setProgress(0);
                ((ProgressBar) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).downloadCard.progressBar).setMax(100);
                mainActivity.progressDialog.setTitle(mainActivity.getString(R.string.downloading));
                ((TextView) ((MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content).downloadCard.titleText).setText(mainActivity.getString(R.string.downloading));
                return;
            case 8:
                Log.d(tag, "REQUIRES USER CONFIRMATION");
                // Passes the state, the activity and confirmationRequestCode to the unlock
                // manager's startConfirmationDialog.
                mainActivity.getUnlockManager().startConfirmationDialog(state, mainActivity, mainActivity.confirmationRequestCode);
                return;
            case 9:
                // CANCELING only logs; flags and views are left as they are, and the cleanup
                // happens in the CANCELED branch.
                Log.d(tag, "CANCELING");
                return;
            default:
                // Any status without a case, such as 0 or 3, is only logged with its number.
                Log.d(tag, PathUtils.concat("ELSE ", state.status));
                return;
        }
    }
}
