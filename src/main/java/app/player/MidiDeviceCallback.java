package app.player;

import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiInputPort;
import android.media.midi.MidiManager;
import android.media.midi.MidiOutputPort;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.MainScreenHelper;

import java.io.IOException;
import java.io.UncheckedIOException;

import app.appset.StoreBinding;
import app.compat.AppUtils;

/**
 * Resets the MIDI settings and closes the ports when the connected device goes away.
 */
public final class MidiDeviceCallback extends MidiManager.DeviceCallback {
	public final MidiController controller;
	public final MidiManager midiManager;
	public final MidiDeviceInfo device;

	@Override
	public final void onDeviceRemoved(MidiDeviceInfo midiDeviceInfo) {
		// Only the removal of the connected device resets MIDI; other devices go unheard.
		super.onDeviceRemoved(midiDeviceInfo);
		if (!midiDeviceInfo.equals(this.device)) {
			return;
		}
		StoreBinding storeBinding = this.controller.viewBinding;
		((SwitchCompat) storeBinding.firstSwitch).setChecked(false);
		LinearLayout linearLayout = (LinearLayout) storeBinding.midiLayout;
		MainScreenHelper.setChildrenEnabled(linearLayout, false);
		((SwitchCompat) storeBinding.secondSwitch).setEnabled(true);
		((SwitchCompat) storeBinding.secondSwitch).setChecked(false);
		MidiInputPort midiInputPort = MidiController.midiInputPort;
		try {
			// Either port may be null if it never opened.
			if (midiInputPort != null) {
				midiInputPort.close();
			}
			MidiOutputPort midiOutputPort = MidiController.midiOutputPort;
			if (midiOutputPort != null) {
				midiOutputPort.close();
			}
		} catch (IOException e) {
			// A failed close goes on unchecked.
			throw new UncheckedIOException(e);
		}
		// The callback unregisters itself, so later removals go unseen until a new one is
		// registered.
		this.midiManager.unregisterDeviceCallback(this);
		AppUtils.midiDeviceConnected = false;
		AppUtils.autoModeEnabled = false;
	}

	public MidiDeviceCallback(MidiController midiController, MidiManager midiManager, MidiDeviceInfo device) {
		this.controller = midiController;
		this.midiManager = midiManager;
		this.device = device;
	}
}
