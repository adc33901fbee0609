/*
 * Copies a switch's checked state into one of two static MIDI flags in AppUtils, chosen by kind.
 */
package app.core;

import android.widget.CompoundButton;

import app.compat.AppUtils;

/**
 * The MIDI dialog's two direction switches (app/ui/ButtonClickListener): kind 0, the right switch,
 * lets the notes played on the buttons go out to the device; kind 1, the left switch, lets the
 * device's notes press the treble buttons. The dialog preselects each switch from the same flag.
 */
public final class ChannelToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public ChannelToggleListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any kind other than 0 writes the input flag. The flags are static, so every listener of
        // the same kind shares them.
        if (this.kind == 0) {
            AppUtils.midiOutputEnabled = isChecked;
        } else {
            AppUtils.midiInputEnabled = isChecked;
        }
    }
}
