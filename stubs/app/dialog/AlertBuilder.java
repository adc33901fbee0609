// Stand-in for the Material alert-dialog builder (also seen as r3.b_2, alerts.AlertBuilder and
// the declared type o1.k_2), built on the framework's android.app.AlertDialog.
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.alert.AppDialog;
import app.alert.DialogParams;

public class AlertBuilder {
    public final DialogParams params = new DialogParams();
    private final Context context;
    private final int themeResId;
    private View view;
    private int layoutResId;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;

    public AlertBuilder(Context context, int themeResId) {
        this.context = context;
        this.themeResId = themeResId;
    }

    public AlertBuilder setView(View view) {
        this.view = view;
        this.layoutResId = 0;
        return this;
    }

    /** The dialog's content is inflated from this layout when it is built. */
    public AlertBuilder setLayout(int layoutResId) {
        this.layoutResId = layoutResId;
        this.view = null;
        return this;
    }

    public AlertBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public AlertBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /** Builds the dialog and shows it. */
    public AppDialog show() {
        AppDialog dialog = new AppDialog(context, themeResId);
        Context dialogContext = dialog.getContext();
        if (params.title != null) {
            dialog.setTitle(params.title);
        }
        if (params.message != null) {
            dialog.setMessage(params.message);
        }
        if (params.items != null) {
            ListView list = new ListView(dialogContext);
            list.setAdapter(new ArrayAdapter<>(dialogContext, android.R.layout.simple_list_item_1, params.items));
            DialogInterface.OnClickListener itemListener = params.itemListener;
            list.setOnItemClickListener((parent, itemView, position, id) -> {
                if (itemListener != null) {
                    itemListener.onClick(dialog, position);
                }
                dialog.dismiss();
            });
            dialog.setView(list);
        } else if (view != null) {
            dialog.setView(view);
        } else if (layoutResId != 0) {
            // Inflated with no parent, so the layout's root loses its layout_ attributes;
            // AppCompat's dialog inflates a custom layout against its own custom panel.
            dialog.setView(LayoutInflater.from(dialogContext).inflate(layoutResId, null));
        }
        if (positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        }
        if (negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        }
        dialog.show();
        return dialog;
    }
}
