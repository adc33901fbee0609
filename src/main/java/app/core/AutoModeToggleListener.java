/*
 * Reacts to the auto-mode switch by storing its state in AppUtils.autoModeEnabled and rearranging
 * the main-screen controls to match. Turning it on resets the MIDI input and treble output
 * channels to 1 and shows that in the two channel spinners. It also checks two switches and locks
 * the whole container, then unlocks only switchThree, the delay spinner and the up and down
 * buttons. Turning it off unlocks the container again and clicks the label if a song is playing
 * while the label reads "Auto". All widgets come from the constructor and are only read
 * afterwards.
 */
package app.core;

import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.MainScreenHelper;
import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import app.compat.AppUtils;
import app.player.MidiController;
import kotlin.jvm.internal.Intrinsics;

public final class AutoModeToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The children of this container are enabled or disabled together through
     * MainScreenHelper.setChildrenEnabled.
     */
    public final ViewGroup container;
    public final MainActivity activity;
    /**
     * May be null, and every use checks for that; its text is compared with "Auto" to decide
     * whether to click it.
     */
    public final TextView autoLabel;
    public final Spinner primarySpinner;
    /**
     * Maps channel numbers to spinner positions; getPosition looks up a boxed Integer, so the
     * adapter must hold Integer channel numbers for a match.
     */
    public final ArrayAdapter channelAdapter;
    public final Spinner secondarySpinner;
    public final SwitchCompat switchOne;
    public final SwitchCompat switchTwo;
    /**
     * Unlike the other widgets, it is used without a null check, so it must be non-null whenever
     * auto mode is switched on.
     */
    public final SwitchCompat switchThree;
    public final Spinner delaySpinner;
    public final ImageButton upButton;
    public final ImageButton downButton;

    public AutoModeToggleListener(
            ViewGroup container,
            MainActivity activity,
            TextView autoLabel,
            Spinner primarySpinner,
            ArrayAdapter channelAdapter,
            Spinner secondarySpinner,
            SwitchCompat switchOne,
            SwitchCompat switchTwo,
            SwitchCompat switchThree,
            Spinner delaySpinner,
            ImageButton upButton,
            ImageButton downButton) {
        this.container = container;
        this.activity = activity;
        this.autoLabel = autoLabel;
        this.primarySpinner = primarySpinner;
        this.channelAdapter = channelAdapter;
        this.secondarySpinner = secondarySpinner;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.switchThree = switchThree;
        this.delaySpinner = delaySpinner;
        this.upButton = upButton;
        this.downButton = downButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The flag is stored before any widget changes, so handlers run by the clicks below
        // already see the new mode.
        AppUtils.autoModeEnabled = isChecked;
        if (!isChecked) {
            ViewGroup viewGroup = this.container;
            MainScreenHelper.setChildrenEnabled(viewGroup, true);
            ButtonsView buttonsView = (ButtonsView) this.activity.findViewById(R.id.activity_main_buttons);
            // Only a playing song with the label showing "Auto" leads to the click; a null label
            // gives a null text, which never equals "Auto".
            if (!buttonsView.getSongPlaying() || !Intrinsics.areEqual(this.autoLabel != null ? this.autoLabel.getText() : null, "Auto")) {
                return;
            }
            this.autoLabel.performClick();
            return;
        }
        TextView textView = this.autoLabel;
        // When switching on, the label is clicked whenever it reads "Auto", with no playback
        // check, unlike the off path.
        boolean isAuto = Intrinsics.areEqual(textView != null ? textView.getText() : null, "Auto");
        TextView textView2 = this.autoLabel;
        if (isAuto && textView2 != null) {
            textView2.performClick();
        }
        // The secondary spinner reads inChannel, so this assignment must stay above it.
        MidiController.inChannel = 1;
        MidiController.trebleOutChannel = 1;
        ArrayAdapter arrayAdapter = this.channelAdapter;
        Spinner spinner = this.primarySpinner;
        if (spinner != null) {
            // getPosition(1) searches for the boxed Integer 1; with channels listed as 1, 2, 3 and
            // so on, this selects position 0.
            spinner.setSelection(arrayAdapter.getPosition(1));
        }
        Spinner spinner2 = this.secondarySpinner;
        if (spinner2 != null) {
            spinner2.setSelection(arrayAdapter.getPosition(MidiController.inChannel));
        }
        SwitchCompat switchCompat = this.switchOne;
        if (switchCompat != null) {
            switchCompat.setChecked(true);
        }
        SwitchCompat switchCompat2 = this.switchTwo;
        if (switchCompat2 != null) {
            switchCompat2.setChecked(true);
        }
        ViewGroup viewGroup2 = this.container;
        // The order matters here: every child is disabled first and four controls are re-enabled
        // after, and swapping these steps would leave those four disabled too.
        MainScreenHelper.setChildrenEnabled(viewGroup2, false);
        this.switchThree.setEnabled(true);
        Spinner spinner3 = this.delaySpinner;
        if (spinner3 != null) {
            spinner3.setEnabled(true);
        }
        ImageButton imageButton = this.upButton;
        if (imageButton != null) {
            imageButton.setEnabled(true);
        }
        ImageButton imageButton2 = this.downButton;
        if (imageButton2 != null) {
            imageButton2.setEnabled(true);
        }
    }
}
