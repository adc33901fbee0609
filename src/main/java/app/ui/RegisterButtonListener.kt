/*
 * Handles a click on a register button. Unless a reward is pending, a register with a module that
 * is not unlocked, or whose button is tagged locked, opens a dialog and stops. Otherwise it resets
 * the row's other buttons, desaturates the clicked one and slides both register rows back to zero
 * offset. Then, only if the register index for its mode changed, it logs a "settings" event,
 * stores the new index and reloads the bass or keys view. A bass reload takes a chord-name set
 * chosen by the saved length, and a keys reload rebuilds the buttons from the saved row count.
 */
package app.ui

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.core.view.get
import app.chords.RegisterSounds
import com.calretro.mezquitechromaticaccordion.R
import com.calretro.mezquitechromaticaccordion.activities.MainActivity
import app.layout.RowBinding
import app.settings.SettingsHelper
import app.chords.ChordSets
import app.player.MidiPlayerController
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Click listener for a register image button.
 *
 * Handles:
 *   - Showing the register dialog when [module] is non-empty and not unlocked
 *   - Resetting the sibling buttons in the same row and tinting the clicked one
 *   - Sliding both register bars back to their resting position
 *   - Logging a Firebase "settings" event whenever the selected register changes
 *   - Reloading the bass or keys buttons for the selected register
 */
class RegisterButtonListener(
    val activity: MainActivity,
    val module: String,
    val buttonHolder: Ref.ObjectRef<ImageButton>,
    val bassMode: Boolean,
    val rowContainer: RowBinding,
    val position: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val uri = MainActivity.pendingMidiUri
        Log.d("Pavo", "createImageRegisterButton: Setting onClick")
        // While a reward is pending, the lock checks are skipped and the click goes straight to
        // selecting the register.
        if (!activity.isRewardPending) {
            if (module != "") {
                Log.d("Pavo", "createImageRegisterButton: MODULE YES ")
                // Dots are stripped before the lookup, so a module "a.b" is matched against the
                // entry "ab".
                if (!activity.unlockManager.unlockedRegisters.contains(module.replace(".", ""))) {
                    // Kept so that an unlock can select the register that was pressed.
                    activity.requestedRegister = buttonHolder.element
                    activity.showRegisterDialog()
                    return
                } else if (buttonHolder.element.tag == R.drawable.icon_locked_200) {
                    activity.requestedRegister = buttonHolder.element
                    MainScreenHelper.showRegisterDialog(0, activity, bassMode)
                    return
                }
            } else {
                Log.d("Pavo", "createImageRegisterButton: MODULE NO")
            }
        }

        // Reset sibling buttons in this row and tint the clicked one
        for (j in 0 until rowContainer.buttonRow.childCount) {
            val rc = rowContainer.buttonRow.getChildAt(j) as RelativeLayout
            val sibling = rc[0] as ImageButton
            // Checked and locked buttons keep their state. Every other button goes back to
            // unchecked, with the icon from buttonIconIds at its column index j.
            if (sibling.tag != R.drawable.icon_checked_200 && sibling.tag != R.drawable.icon_locked_200) {
                sibling.tag = R.drawable.icon_unchecked_200
                sibling.setImageResource(activity.buttonIconIds[j])
                sibling.clearColorFilter()
            }
        }
        val matrix = ColorMatrix()
        // A saturation of 0.5 keeps half the colour intensity, which marks the clicked button as
        // selected.
        matrix.setSaturation(0.5f)
        buttonHolder.element.colorFilter = ColorMatrixColorFilter(matrix)

        // Slide panels in
        activity.binding.C.content.firstRegisterRow.root.animate().translationY(0f)
        activity.binding.C.content.secondRegisterRow.root.animate().translationY(0f)
        activity.registerRowsHidden = false

        if (bassMode) {
            // Clicking the register that is already selected logs nothing and reloads nothing.
            // Only the tint and slide above happen.
            if (activity.firstRegisterIndex != position) {
                val analytics = activity.firebaseAnalytics
                val bundle = Bundle()
                bundle.putInt("basses", position.toFloat().roundToInt())
                analytics.logEvent("settings", bundle)
                activity.firstRegisterIndex = position
                // This button is disabled here and passed into loadSounds below.
                activity.bindingSettings.bassesButton.setEnabled(false)
                // The float is truncated before matching, so a stored 96.0 becomes "96" and
                // selects chordSet6. The default 12 matches no case and falls to sharpDimChordsA.
                val length = activity.appPreferences.getFloat("lengthtrue", 12f).toInt().toString()
                val imageBassesNames: ArrayList<String> = when (length) {
                    "120" -> ChordSets.chordSet1
                    "96" -> ChordSets.chordSet6
                    "80" -> ChordSets.chordSet2
                    "72" -> ChordSets.chordSet3
                    "60" -> ChordSets.chordSet4
                    "48" -> ChordSets.chordSet5
                    "32" -> ChordSets.chordSet7
                    "16" -> ChordSets.chordSet8
                    else -> ChordSets.sharpDimChordsA
                }
                activity.bassView.loadSounds(
                    RegisterSounds.loadBassSounds(
                        activity.assetManager,
                        position
                    ), imageBassesNames, true, activity.bindingSettings.bassesButton, null
                )
            }
        } else {
            // This is the keys counterpart of the bass branch, and it logs under "registers"
            // instead of "basses".
            if (activity.secondRegisterIndex != position) {
                val analytics = activity.firebaseAnalytics
                val bundle = Bundle()
                bundle.putInt("registers", position.toFloat().roundToInt())
                analytics.logEvent("settings", bundle)
                activity.secondRegisterIndex = position
                // The language menu item is disabled before the keys view is reloaded.
                activity.binding.D.menu.findItem(R.id.changeLanguage).setEnabled(false)
                // getRows is force-unwrapped, so a null row count throws before anything is
                // rebuilt.
                val buttons = SettingsHelper.buildKeyList(
                    activity.appPreferences,
                    activity.keysView,
                    SettingsHelper.getRows(activity.appPreferences)!!
                )
                // Per-row layout values for the keys view
                val rows = SettingsHelper.getRows(activity.appPreferences)!!
                val heightRows = rows
                val keysView = activity.keysView
                val rand1: ArrayList<Int> = ArrayList()
                // These lists hold one entry per row, with the optional leading entries coming
                // first. Five rows gives [21,22,21,22,21] and [1,0,1,0,1]. Four rows gives
                // [22,21,22,21] and [0,1,0,1]. Any other count gives [21,22,21] and [1,0,1].
                if (heightRows == 5) rand1.add(21)
                if (heightRows == 4 || heightRows == 5) rand1.add(22)
                rand1.add(21)
                rand1.add(22)
                rand1.add(21)
                val rand2: ArrayList<Int> = ArrayList()
                if (heightRows == 5) rand2.add(1)
                if (heightRows == 4 || heightRows == 5) rand2.add(0)
                rand2.add(1)
                rand2.add(0)
                rand2.add(1)
                // The button grid is laid out before loadSounds, which receives the key list built
                // from the same row count.
                keysView.setupButtons(heightRows, rand1, rand2, 20f)
                // The treble samples for this register are loaded by note names. After loading,
                // the view is moved back to the saved posX, posY and scale.
                activity.keysView.loadSounds(
                    RegisterSounds.loadTrebleSounds(
                        activity.assetManager,
                        MidiPlayerController.NOTE_NAMES_OCTAVES,
                        position
                    ), buttons, true, null,
                    activity.binding.D
                )

                // Animate keys view to saved position/scale
                activity.keysView.onTransform(
                    SettingsHelper.getFloatSetting(activity.appPreferences, "posX", false), SettingsHelper.getFloatSetting(activity.appPreferences, "posY", false), SettingsHelper.getFloatSetting(activity.appPreferences, "scale", false), 0f,
                    0f, 0f
                )
            }
        }
    }
}
