/*
 * Handles the result of opening a MIDI device. On success it stores port 0 on each side in
 * MidiController's static fields and connects a MidiInputReceiver to the output port, so the
 * device's notes reach the activity. It then shows a toast with the input port's number.
 */
package app.player;

import android.media.midi.MidiDevice;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiInputPort;
import android.media.midi.MidiManager;
import android.media.midi.MidiOutputPort;
import android.widget.Toast;

import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

public final class DeviceOpenedListener implements MidiManager.OnDeviceOpenedListener {
	public final MidiController controller;
	public final MidiDeviceInfo deviceInfo;

	@Override
	public final void onDeviceOpened(MidiDevice midiDevice) {
		MidiDeviceInfo midiDeviceInfo = this.deviceInfo;
		// A null device means the open failed, so the static ports keep whatever values they had
		// before.
		if (midiDevice == null) {
			System.out.println((Object) ("could not open device " + midiDeviceInfo));
			return;
		}
		System.out.println((Object) ("connected to device " + midiDeviceInfo));
		// Either open may yield null, so each port is checked before it is used below.
		MidiController.midiInputPort = midiDevice.openInputPort(0);
		MidiController.midiOutputPort = midiDevice.openOutputPort(0);
		MainActivity mainActivity = this.controller.activity;
		MidiOutputPort midiOutputPort = MidiController.midiOutputPort;
		if (midiOutputPort != null) {
			midiOutputPort.connect(new MidiInputReceiver(mainActivity));
		}
		MidiInputPort midiInputPort = MidiController.midiInputPort;
		// When no input port opened, the toast shows the word null in place of the number.
		Toast.makeText(mainActivity, "Connected at port " + (midiInputPort != null ? Integer.valueOf(midiInputPort.getPortNumber()) : null), 0).show();
	}

	public DeviceOpenedListener(MidiDeviceInfo midiDeviceInfo, MidiController midiController) {
		this.deviceInfo = midiDeviceInfo;
		this.controller = midiController;
	}
}
