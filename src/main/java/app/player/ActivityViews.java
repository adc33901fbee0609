package app.player;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.google.android.gms.internal.ads.yd;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import app.controls.MidiControllerBinding;
import app.databinding.MainLayoutBinding;
import app.wrappers.BindingWrapper;

/**
 * Views are looked up once, at construction. Fields keep whatever was found then.
 */
public final class ActivityViews {
	public final MainActivity activity;
	public final MainLayoutBinding binding;
	public final CheckBox firstCheckBox;
	public final ButtonsView leftButtons;
	public final MidiControllerBinding overlayBinding;
	public final LinearLayout panel;
	public final CheckBox secondCheckBox;
	public int selectedIndex;
	public final String emptyText;
	public final ButtonsView rightButtons;
	public long timestamp;

	public ActivityViews(MainActivity mainActivity) {
		this.activity = mainActivity;
		this.emptyText = "";
		this.binding = (MainLayoutBinding) ((BindingWrapper) yd.d(mainActivity.getLayoutInflater()).C).content;
		this.panel = (LinearLayout) mainActivity.getDialogChannels().findViewById(2131296752);
		TableLayout tableLayout = (TableLayout) mainActivity.getDialogChannels().findViewById(2131296519);
		// Both checkboxes stay null when the table is absent, so callers must check them before
		// use.
		this.firstCheckBox = tableLayout != null ? (CheckBox) tableLayout.findViewById(2131296388) : null;
		this.secondCheckBox = tableLayout != null ? (CheckBox) tableLayout.findViewById(2131296386) : null;
		this.leftButtons = (ButtonsView) mainActivity.findViewById(2131296585);
		this.rightButtons = (ButtonsView) mainActivity.findViewById(2131296577);
		// Starts at -1, below any list index.
		this.selectedIndex = -1;
		// Inflated with no parent and without attaching, so this overlay is in no view hierarchy
		// until it is added somewhere.
		this.overlayBinding = MidiControllerBinding.inflate(mainActivity.getLayoutInflater().inflate(2131492953, (ViewGroup) null, false));
	}
}
