/*
 * Picks a click behaviour from the action given at construction. The which argument is never read,
 * so every button of a dialog that shares one instance behaves the same.
 */
package app.ui;

import android.content.DialogInterface;

import app.player.MidiPlayerController;

/**
 * action picks what a click does. In onClick, 1, 2 and 4 do nothing, and unlisted values dismiss
 * like 0.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogDismissListener(int action) {
        this.action = action;
    }

    private final void onDialogChoice(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cases 1, 2 and 4 leave the dialog as it is; every other value ends in dismiss.
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                dialog.dismiss();
                return;
            case 4:
                break;
            // Dismisses just like 0, 3 and the default case; the break then leaves the switch and
            // the method ends.
            case 5:
                dialog.dismiss();
                break;
            case 6:
                // Discards the recording take: empties all three MidiPlayerController tracks
                // before dismissing.
                MidiPlayerController.tempoTrack.clearEvents();
                MidiPlayerController.leftTrack.clearEvents();
                MidiPlayerController.rightTrack.clearEvents();
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
