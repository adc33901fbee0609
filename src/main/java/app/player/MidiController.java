package app.player;

import android.media.midi.MidiInputPort;
import android.media.midi.MidiOutputPort;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

import java.util.ArrayList;

import app.appset.StoreBinding;
import S3.b_2;

/**
 * MIDI state lives in static fields shared by every instance and read by the listeners and the
 * receiver.
 */
public final class MidiController {
	/** The device's input port, which the app sends notes to; null until a device is opened. */
	public static MidiInputPort midiInputPort;
	/** The device's output port, whose notes reach MidiInputReceiver; null until a device is opened. */
	public static MidiOutputPort midiOutputPort;
	/**
	 * The echo delay in milliseconds chosen in the MIDI dialog (0 to 250): in auto mode a note from
	 * the device is ignored until this long after its guide note went out.
	 */
	public static int echoDelayMillis;
	/**
	 * noteHeld and noteTimes are indexed by button position, so they must be at least as long as
	 * the button list the receiver walks.
	 */
	public static final ArrayList noteHeld = new ArrayList<>();
	public static final ArrayList noteTimes = new ArrayList<>();
	/**
	 * The MIDI channels of the MIDI dialog, 1 to 16: trebleOutChannel for the notes of the treble
	 * buttons sent out, bassOutChannel for the chord notes of the bass buttons sent out, inChannel
	 * for the notes taken in. Each is added to 143 for note-on and to 127 for note-off, so the
	 * value 1 yields 0x90 and 0x80.
	 */
	public static int trebleOutChannel = 1;
	public static int bassOutChannel = 1;
	public static int inChannel = 1;
	public final MainActivity activity;
	public final StoreBinding viewBinding;

	public MidiController(MainActivity mainActivity) {
		this.activity = mainActivity;
		View view = mainActivity.getLayoutInflater().inflate(R.layout.dialog_midi, null, false);
		// Every child view must exist; the first missing one is reported by its ID
		int i = R.id.spinnerGuideChannel;
		// i always holds the ID being checked, so the exception names the first missing view.
		if ((Spinner) b_2.findChildViewById(view, R.id.spinnerGuideChannel) != null) {
			i = R.id.spinnerInputChannel;
			if ((Spinner) b_2.findChildViewById(view, R.id.spinnerInputChannel) != null) {
				i = R.id.spinnerOutputChannel;
				if ((Spinner) b_2.findChildViewById(view, R.id.spinnerOutputChannel) != null) {
					i = R.id.spinnerSpareA;
					if ((Spinner) b_2.findChildViewById(view, R.id.spinnerSpareA) != null) {
						i = R.id.spinnerDelay;
						if ((Spinner) b_2.findChildViewById(view, R.id.spinnerDelay) != null) {
							i = R.id.midiHelpButton;
							if ((ImageButton) b_2.findChildViewById(view, R.id.midiHelpButton) != null) {
								i = R.id.midiInfoButton;
								if ((ImageButton) b_2.findChildViewById(view, R.id.midiInfoButton) != null) {
									i = R.id.switchLeft;
									if ((SwitchCompat) b_2.findChildViewById(view, R.id.switchLeft) != null) {
										i = R.id.switchMidi;
										SwitchCompat firstCompat = (SwitchCompat) b_2.findChildViewById(view, R.id.switchMidi);
										if (firstCompat != null) {
											i = R.id.switchAuto;
											SwitchCompat secondCompat = (SwitchCompat) b_2.findChildViewById(view, R.id.switchAuto);
											if (secondCompat != null) {
												i = R.id.switchRight;
												if ((SwitchCompat) b_2.findChildViewById(view, R.id.switchRight) != null) {
													i = R.id.spinnerSpareB;
													if ((Spinner) b_2.findChildViewById(view, R.id.spinnerSpareB) != null) {
														i = R.id.midiTextA;
														if ((TextView) b_2.findChildViewById(view, R.id.midiTextA) != null) {
															i = R.id.midiTextB;
															if ((TextView) b_2.findChildViewById(view, R.id.midiTextB) != null) {
																i = R.id.midiImage;
																if ((ImageView) b_2.findChildViewById(view, R.id.midiImage) != null) {
																	// Only the two switches and the root go into the
																	// binding. The other views are checked for presence
																	// only, and the root must be a LinearLayout or the
																	// cast fails.
																	LinearLayout linearLayout = (LinearLayout) view;
																	this.viewBinding = new StoreBinding(firstCompat, secondCompat, linearLayout, StoreBinding.MIDI_PANEL);
																	return;
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null.
		String resourceName = view.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
