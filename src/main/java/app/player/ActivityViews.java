package app.player;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import app.binding.MidiControllerBinding;
import app.databinding.MainLayoutBinding;
import app.layout.BindingWrapper;

/**
 * The listener that SongPlayer sends each event to (registered by
 * MidiPlayerController.startPlayback). Views are looked up once, at construction. Fields keep
 * whatever was found then.
 */
public final class ActivityViews {
	public final MainActivity activity;
	public final MainLayoutBinding binding;
	/** The channels dialog's "sync" box; while checked no treble button is pressed. */
	public final CheckBox firstCheckBox;
	/** Treble keys. */
	public final ButtonsView leftButtons;
	public final MidiControllerBinding overlayBinding;
	/** The channels dialog's rows, one per MidiPlayerController.channelLabels entry. */
	public final LinearLayout panel;
	/** The channels dialog's "coupled" box; while checked no bass button is lit. */
	public final CheckBox secondCheckBox;
	/** Bass button of the last chord lit, -1 before the first. */
	public int selectedIndex;
	public final String emptyText;
	/** Bass keys. */
	public final ButtonsView rightButtons;
	/** Tick of the last four-note chord that also held a triad, -1 before the first. */
	public long timestamp;

	public ActivityViews(MainActivity mainActivity) {
		this.activity = mainActivity;
		this.emptyText = "";
		this.binding = (MainLayoutBinding) ((BindingWrapper) mainActivity.binding.C).content;
		this.panel = (LinearLayout) mainActivity.getDialogChannels().findViewById(R.id.channelsContainer);
		TableLayout tableLayout = (TableLayout) mainActivity.getDialogChannels().findViewById(R.id.channelsTable);
		// Both checkboxes stay null when the table is absent, so callers must check them before
		// use.
		this.firstCheckBox = tableLayout != null ? (CheckBox) tableLayout.findViewById(R.id.checkBoxSync) : null;
		this.secondCheckBox = tableLayout != null ? (CheckBox) tableLayout.findViewById(R.id.checkBoxCoupled) : null;
		this.leftButtons = (ButtonsView) mainActivity.findViewById(R.id.activity_main_buttons);
		this.rightButtons = (ButtonsView) mainActivity.findViewById(R.id.bassButtons);
		// Starts at -1, below any list index.
		this.selectedIndex = -1;
		// No event has a negative tick, so a triad at tick 0 is not taken as claimed.
		this.timestamp = -1;
		// The player bar on screen.
		this.overlayBinding = mainActivity.bindingMidiController;
	}
}
