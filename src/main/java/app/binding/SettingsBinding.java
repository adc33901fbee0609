/*
 * Binds the resize-mode settings bar. bind looks up nine Buttons from one ID table and passes
 * them, with the root LinearLayout, to the private constructor, so an instance exists only when
 * every button was found.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calretro.mezquitechromaticaccordion.R;

import S3.b_2;

/**
 * Binding of the settings bar shown in resize mode. bassesButton shows the number of bass buttons
 * (pref "lengthtrue"); it is disabled while the bass sounds load or a song plays. The other
 * buttons tilt and space the bass rows, reset the layout and leave resize mode.
 */
public final class SettingsBinding {
    public final LinearLayout root;
    public final Button bassesButton;
    /** Leaves resize mode (SettingsClickListener 1). */
    public final Button doneButton;
    /** ButtonClickListener 2. */
    public final Button resetButton;
    /** ButtonClickListener 15. */
    public final Button separationDownButton;
    /** ButtonClickListener 12. */
    public final Button separationLeftButton;
    /** ButtonClickListener 13. */
    public final Button separationRightButton;
    /** ButtonClickListener 14. */
    public final Button separationUpButton;
    /** ButtonClickListener 16. */
    public final Button tiltDownButton;
    /** ButtonClickListener 1. */
    public final Button tiltUpButton;

    /**
     * The argument order matches the ids array in bind: basses, done, reset, the four separation
     * buttons, tilt down, tilt up.
     */
    private SettingsBinding(LinearLayout root, Button bassesButton, Button doneButton, Button resetButton, Button separationDownButton, Button separationLeftButton, Button separationRightButton, Button separationUpButton, Button tiltDownButton, Button tiltUpButton) {
        this.root = root;
        this.bassesButton = bassesButton;
        this.doneButton = doneButton;
        this.resetButton = resetButton;
        this.separationDownButton = separationDownButton;
        this.separationLeftButton = separationLeftButton;
        this.separationRightButton = separationRightButton;
        this.separationUpButton = separationUpButton;
        this.tiltDownButton = tiltDownButton;
        this.tiltUpButton = tiltUpButton;
    }

    public static SettingsBinding bind(View rootView) {
        // The array order is the contract with the constructor call below: buttons[i] becomes the
        // i-th button argument. Since all nine are Buttons, swapping two entries would still
        // compile and would silently swap fields.
        int[] ids = {R.id.bassesButton, R.id.doneButton, R.id.resetButton, R.id.separationDownButton, R.id.separationLeftButton,
                R.id.separationRightButton, R.id.separationUpButton, R.id.tiltDownButton, R.id.tiltUpButton};
        Button[] buttons = new Button[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Every view is cast to Button, so a view of another class under one of these IDs
            // throws ClassCastException.
            buttons[i] = (Button) b_2.findChildViewById(rootView, ids[i]);
            // The first missing ID throws at once, naming its resource; later IDs are not looked
            // up.
            if (buttons[i] == null) {
                String resourceName = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // The root cast comes only after all lookups have succeeded.
        return new SettingsBinding((LinearLayout) rootView, buttons[0], buttons[1], buttons[2], buttons[3], buttons[4], buttons[5], buttons[6], buttons[7], buttons[8]);
    }
}
