/*
 * Handles a tap in the MIDI device picker. It first checks that the tapped device is still among
 * those the MidiManager reports. If so, it marks MIDI as connected, enables the button row and
 * resets the note tracking of MidiController from the on-screen pushes. It then registers a
 * MidiDeviceCallback and asks the system to open the device, with both calls posting to the main
 * looper. If the device is gone or the MIDI feature is absent, it shows a short toast instead.
 */
package app.core

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiInputPort
import android.media.midi.MidiManager
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import app.alert.AppDialog
import app.compat.AppUtils
import app.player.DeviceOpenedListener
import app.player.MidiController
import app.player.MidiDeviceCallback
import app.ui.MainScreenHelper
import com.calretro.mezquitechromaticaccordion.R
import com.calretro.mezquitechromaticaccordion.activities.MainActivity
import com.calretro.mezquitechromaticaccordion.components.ButtonsView

/**
 * entries pairs the names shown in the dialog with the MidiDeviceInfo array they were read from.
 * Only the array is read here.
 */
class MidiDeviceDialogListener(
    val activity: MainActivity,
    val musicLayout: AppDialog,
    val entries: Pair<List<String>, Array<out MidiDeviceInfo?>>
) : DialogInterface.OnClickListener {

    /**
     * which is the index of the tapped name and indexes entries.second directly, so both must be
     * in the same order as the dialog items.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        val midiManager = activity.getSystemService(Context.MIDI_SERVICE) as MidiManager
        val devices = midiManager.devices
        val count = devices.size
        var index = 0
        var found = false
        // Scans every current device before acting. found turns true when any device equals the
        // entry at position which, so a device unplugged after the dialog opened ends in the
        // midi_error toast.
        while (true) {
            // The decision is made only once index passes the last device. With no devices at all,
            // this point is reached at once and found stays false.
            if (index >= count) {
                val selectableDevices = entries.second as Array<MidiDeviceInfo?>
                if (found) {
                    val midiSwitch = musicLayout.findViewById<SwitchCompat>(R.id.switchMidi)
                    val linearButtons = musicLayout.findViewById<LinearLayout>(R.id.llButtons)
                    // The switch and midiDeviceConnected are set before openDevice, which completes
                    // asynchronously through DeviceOpenedListener.
                    midiSwitch?.isChecked = true
                    AppUtils.midiDeviceConnected = true
                    MainScreenHelper.setChildrenEnabled(linearButtons!!, true)

                    val previousPort: MidiInputPort? = MidiController.midiInputPort
                    val info1 = selectableDevices[which]
                    val currentPort: MidiInputPort? = MidiController.midiInputPort
                    val devManager = activity.midiController
                    val host = devManager.activity
                    // The feature is checked on the activity of the controller. Without the
                    // feature the device is not opened, and the switch reached through the view
                    // binding of the controller is turned off instead.
                    if (host.packageManager.hasSystemFeature(PackageManager.FEATURE_MIDI)) {
                        if (info1 != null) {
                            // noteHeld is rebuilt from the current pushes and noteTimes gets one 0
                            // per entry, so the two lists stay the same length and line up by
                            // index. For example, three pushes give noteHeld three entries and
                            // noteTimes the list [0, 0, 0].
                            MidiController.noteHeld.clear()
                            MidiController.noteTimes.clear()
                            MidiController.noteHeld.addAll(host.findViewById<ButtonsView>(R.id.activity_main_buttons)!!.getPushes())

                            for (i in MidiController.noteHeld.indices) MidiController.noteTimes.add(0L)

                            val deviceManager = host.getSystemService(Context.MIDI_SERVICE) as MidiManager
                            deviceManager.registerDeviceCallback(
                                MidiDeviceCallback(devManager, deviceManager, info1),
                                Handler(Looper.getMainLooper())
                            )
                            deviceManager.openDevice(
                                info1,
                                DeviceOpenedListener(info1, devManager),
                                Handler(Looper.getMainLooper())
                            )
                        }
                        // Returns here whether or not info1 was null, so a null entry leaves the
                        // switch on with no device opened.
                        return
                    }
                    (devManager.viewBinding.firstSwitch as SwitchCompat).isChecked = false
                    Toast.makeText(host, "Incompatible", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.midi_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return
            }
            val device = devices[index]
            val listedDevices = entries.second as Array<MidiDeviceInfo?>
            if (device == listedDevices[which]) {
                found = true
            }
            index++
        }
    }
}
