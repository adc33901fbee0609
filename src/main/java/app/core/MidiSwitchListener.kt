/*
 * Reacts to the MIDI switch when the user flips it. Without the allRegisters preference, the
 * switch is reset and a dialog offering the store or cancel opens instead. Turning it on lists the
 * devices of MidiManager by name in a picker, whose taps go to MidiDeviceDialogListener, and that
 * listener checks the switch again once a device is chosen. Turning it off clears the connected
 * flag, closes both ports of MidiController and disables the button row.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiManager
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import app.alert.AppDialog
import app.compat.AppUtils
import app.dialog.AlertBuilder
import app.player.MidiController
import app.ui.RegisterDialogClickListener
import app.ui.MainScreenHelper
import com.calretro.mezquitechromaticaccordion.R
import com.calretro.mezquitechromaticaccordion.activities.MainActivity

class MidiSwitchListener(
    val activity: MainActivity,
    val midiSwitch: SwitchCompat,
    val musicLayout: AppDialog,
    val linearButtons: ViewGroup
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only changes made while the button is pressed are handled. Changes with isPressed false
        // return without any effect.
        if (buttonView.isPressed) {
            val allReg = activity.appPreferences.getBoolean("allRegisters", false)
            if (!allReg) {
                // The switch is put back off before the dialog opens, so a user without
                // allRegisters never sees it left on.
                midiSwitch.isChecked = false
                val builder: AlertBuilder = AlertBuilder(
                    activity.getWindow().getContext(),
                    R.style.AlertDialogStyle
                )
                val title = activity.getString(R.string.in_development)
                val params = builder.params
                params.title = title
                val items = arrayOf<CharSequence>(
                    activity.getString(R.string.store),
                    activity.getString(R.string.cancel)
                )
                val itemListener = RegisterDialogClickListener(activity, 2)
                params.items = items
                params.itemListener = itemListener
                builder.show()
                return
            }
            if (isChecked) {
                if (!activity.packageManager.hasSystemFeature(PackageManager.FEATURE_MIDI)) {
                    midiSwitch.isChecked = false
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.missing_midi),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The switch is turned off even when MIDI is present. MidiDeviceDialogListener
                    // turns it back on only after the user picks a device that is still connected.
                    midiSwitch.isChecked = false
                    val midiInput = activity.midiController
                    val midiManager =
                        midiInput.activity.getSystemService(Context.MIDI_SERVICE) as MidiManager
                    val nameDev = ArrayList<String>()
                    // The names are added after the Pair is built, but the Pair holds the same
                    // list object, so they appear in it. devices is read twice here, once for the
                    // pair and once for the names. The picker index is used against the array, so
                    // both reads must list the devices in the same order.
                    val entries = Pair(nameDev, midiManager.devices)
                    for (dev in midiManager.devices) {
                        // A device without a name property is listed with an empty name.
                        nameDev.add(
                            dev?.properties?.getString(
                                MidiDeviceInfo.PROPERTY_NAME
                            ).orEmpty()
                        )
                    }
                    val builder: AlertBuilder = AlertBuilder(
                        activity,
                        R.style.AlertDialogStyle
                    )
                    val title = activity.getString(R.string.midi_alert)
                    val params = builder.params
                    params.title = title
                    val items = nameDev.toTypedArray<CharSequence>()
                    val deviceListener = MidiDeviceDialogListener(activity, musicLayout, entries)
                    params.items = items
                    params.itemListener = deviceListener
                    // setCancelable(true) lets the dialog close without a choice, which leaves the
                    // switch off.
                    builder.show().setCancelable(true)
                }
            } else {
                // Turning the switch off does nothing on devices without MIDI. Otherwise it clears
                // midiDeviceConnected and closes both MIDI ports.
                if (!activity.packageManager.hasSystemFeature(PackageManager.FEATURE_MIDI))
                    return
                AppUtils.midiDeviceConnected = false
                // Either port may be null, and ?. skips close for a null port.
                MidiController.midiInputPort?.close()
                MidiController.midiOutputPort?.close()
                MainScreenHelper.setChildrenEnabled(linearButtons, false)
                // The button row is disabled, but the switch itself is enabled so that MIDI can be
                // turned on again.
                midiSwitch.isEnabled = true
            }
        }
    }
}
