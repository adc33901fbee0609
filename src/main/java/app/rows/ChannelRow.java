/*
 * Wraps one row of the channels dialog, checking when the row is bound that its CheckBoxTrack box
 * exists.
 */
package app.rows;

import android.view.View;
import android.widget.CheckBox;

import com.calretro.mezquitechromaticaccordion.R;

import S3.b_2;

/**
 * Binding of one row of the channels dialog (one per MidiPlayerController.channelLabels entry, in
 * the container 2131296752). checkBox (CheckBoxTrack) puts the channel's notes into the guide and
 * onto the treble buttons; the row's other box, CheckBoxTrack_B, which SongPlayer reads by id,
 * routes the channel to the bass buttons.
 */
public final class ChannelRow {
    public final CheckBox checkBox;

    private ChannelRow(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    /**
     * Only CheckBoxTrack is bound; the row's root is not kept and CheckBoxTrack_B is not checked
     * here, so a row lacking that box still binds without error.
     */
    public static ChannelRow bind(View rootView) {
        int id = R.id.CheckBoxTrack;
        CheckBox checkBox = (CheckBox) b_2.findChildViewById(rootView, id);
        if (checkBox == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ChannelRow(checkBox);
    }
}
