// Stand-in for AppCompat's AlertController.AlertParams (also seen as i.d_2 and
// dialogs.DialogParams): what app.dialog.AlertBuilder puts into the dialog it builds.
package app.alert;

import android.content.DialogInterface;

public class DialogParams {
    public CharSequence title;
    public CharSequence message;
    /** A list of choices shown instead of a message. */
    public CharSequence[] items;
    /** Gets the dialog and the tapped item's position; the dialog is then dismissed. */
    public DialogInterface.OnClickListener itemListener;
}
