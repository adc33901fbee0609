// Stand-in for AppCompat's AlertDialog (also seen as i.g_2 and app.dialog.DialogWindow), built on
// the framework's android.app.AlertDialog. app.dialog.AlertBuilder makes it.
package app.alert;

import android.app.AlertDialog;
import android.content.Context;

public class AppDialog extends AlertDialog {
    public AppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
