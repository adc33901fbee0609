/*
 * Binds the loop bar's inflated layout. bind finds the three loop buttons by ID, in the order
 * clear, end, start, and keeps them with the root LinearLayout. Otherwise it throws, naming the
 * first button that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.calretro.mezquitechromaticaccordion.R;

import S3.b_2;

/** Binding of the loop bar (midi_controller_bottom, 2131492954): set start, set end, clear. */
public final class MidiControllerBottomBinding {
    public final LinearLayout root;
    public final ImageButton loopClearButton;
    public final ImageButton loopEndButton;
    public final ImageButton loopStartButton;

    private MidiControllerBottomBinding(LinearLayout root, ImageButton loopClearButton, ImageButton loopEndButton, ImageButton loopStartButton) {
        this.root = root;
        this.loopClearButton = loopClearButton;
        this.loopEndButton = loopEndButton;
        this.loopStartButton = loopStartButton;
    }

    public static MidiControllerBottomBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so the break leaves it holding the missing view's ID; no
        // later buttons are searched.
        missingId: {
            id = R.id.loopClearButton;
            ImageButton loopClearButton = (ImageButton) b_2.findChildViewById(rootView, id);
            if (loopClearButton == null) {
                break missingId;
            }
            id = R.id.loopEndButton;
            ImageButton loopEndButton = (ImageButton) b_2.findChildViewById(rootView, id);
            if (loopEndButton == null) {
                break missingId;
            }
            id = R.id.loopStartButton;
            ImageButton loopStartButton = (ImageButton) b_2.findChildViewById(rootView, id);
            if (loopStartButton == null) {
                break missingId;
            }
            // The root is cast last, so a root that is not a LinearLayout, with all buttons
            // present, throws ClassCastException.
            return new MidiControllerBottomBinding((LinearLayout) rootView, loopClearButton, loopEndButton, loopStartButton);
        }
        // getResourceName turns the int ID into its package:type/name form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
