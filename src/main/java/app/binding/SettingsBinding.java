package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calretro.mezquitechromaticaccordion.R;

import S3.b_2;

/**
 * Binding of the settings bar shown in resize mode. bassesButton shows the number of bass buttons
 * (pref "lengthtrue"); it is disabled while the bass sounds load or a song plays.
 */
public final class SettingsBinding {
    public final LinearLayout root;
    public final Button bassesButton;

    private SettingsBinding(LinearLayout root, Button bassesButton) {
        this.root = root;
        this.bassesButton = bassesButton;
    }

    public static SettingsBinding bind(View rootView) {
        int id = R.id.bassesButton;
        Button bassesButton = (Button) b_2.findChildViewById(rootView, id);
        if (bassesButton == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new SettingsBinding((LinearLayout) rootView, bassesButton);
    }
}
