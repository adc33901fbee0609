/*
 * Binds the player bar's inflated layout. bind looks up its eight child views by ID in a fixed
 * order and wraps them, with the root, in an immutable holder. If a view is missing it throws an
 * exception that names the first ID it could not find. The constructor is private, so bind is the
 * only way to get an instance and every field is non-null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calretro.mezquitechromaticaccordion.R;

import S3.b_2;

/**
 * Binding of the MIDI player bar (midi_controller, 2131492953). playButton shows the play or pause
 * icon, recordButton is tinted while recording, recordingLabel shows during a recording and
 * timeLabel the song position as m:ss.
 */
public final class MidiControllerBinding {
    public final LinearLayout root;
    public final ImageButton browseButton;
    public final ImageButton extraButton;
    public final ImageButton playButton;
    public final ImageButton recordButton;
    public final TextView recordingLabel;
    public final ImageButton rewindButton;
    public final ImageButton stopButton;
    public final TextView timeLabel;

    /**
     * Only reached from bind after every lookup succeeded.
     */
    private MidiControllerBinding(LinearLayout root, ImageButton browseButton, ImageButton extraButton, ImageButton playButton, ImageButton recordButton, TextView recordingLabel, ImageButton rewindButton, ImageButton stopButton, TextView timeLabel) {
        this.root = root;
        this.browseButton = browseButton;
        this.extraButton = extraButton;
        this.playButton = playButton;
        this.recordButton = recordButton;
        this.recordingLabel = recordingLabel;
        this.rewindButton = rewindButton;
        this.stopButton = stopButton;
        this.timeLabel = timeLabel;
    }

    /**
     * rootView must be the layout's root LinearLayout. That cast happens only after all children
     * are found, so a wrong root with every child present throws ClassCastException rather than
     * the missing-view error.
     */
    public static MidiControllerBinding bind(View rootView) {
        int id;
        // Each step stores the ID before the lookup. When a null result breaks out of the labeled
        // block, id still holds the ID of the view that was not found, and later views are not
        // looked up.
        missingId: {
            id = R.id.browseButton;
            // Each result is cast to the declared widget type, so a view of another class under
            // that ID throws ClassCastException.
            ImageButton browseButton = (ImageButton) b_2.findChildViewById(rootView, id);
            if (browseButton == null) {
                break missingId;
            }
            id = R.id.extraButton;
            ImageButton extraButton = (ImageButton) b_2.findChildViewById(rootView, id);
            if (extraButton == null) {
                break missingId;
            }
            id = R.id.playButton;
            ImageButton playButton = (ImageButton) b_2.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }
            id = R.id.recordButton;
            ImageButton recordButton = (ImageButton) b_2.findChildViewById(rootView, id);
            if (recordButton == null) {
                break missingId;
            }
            id = R.id.recordingLabel;
            TextView recordingLabel = (TextView) b_2.findChildViewById(rootView, id);
            if (recordingLabel == null) {
                break missingId;
            }
            id = R.id.rewindButton;
            ImageButton rewindButton = (ImageButton) b_2.findChildViewById(rootView, id);
            if (rewindButton == null) {
                break missingId;
            }
            id = R.id.stopButton;
            ImageButton stopButton = (ImageButton) b_2.findChildViewById(rootView, id);
            if (stopButton == null) {
                break missingId;
            }
            id = R.id.timeLabel;
            TextView timeLabel = (TextView) b_2.findChildViewById(rootView, id);
            if (timeLabel == null) {
                break missingId;
            }
            return new MidiControllerBinding((LinearLayout) rootView, browseButton, extraButton, playButton, recordButton, recordingLabel, rewindButton, stopButton, timeLabel);
        }
        // For example, with no view for R.id.playButton the lookups stop there, and the message
        // ends with that ID's full resource name as getResourceName returns it.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
