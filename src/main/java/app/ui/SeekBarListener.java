/*
 * Shared seek-bar listener whose type picks one of three targets. Type 0 drives the MIDI playback
 * position on a MainActivity, type 1 moves a ButtonsView's song position, and any other value
 * forwards to a SeekBarPreference. For playback, a touch start pauses the player and remembers
 * whether a song was running. Each progress change then updates the m:ss time label, and the touch
 * end writes the label again and presses play to resume. For preferences, the tracking flag set at
 * touch start delays commits until touch end unless the preference updates continuously.
 */
package app.ui;

import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

import app.binding.MidiControllerBinding;
import app.midi.TrackData;
import app.player.MidiPlayerController;
import app.player.SongPlayer;
import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;
import kotlin.jvm.internal.Intrinsics;
import app.text.PathUtils;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Decides how target is cast in every callback; a type that does not match the target's class
     * throws ClassCastException.
     */
    public final int type;

    public final Object target;

    public SeekBarListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    private final void ignoreTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int kind = this.type;
        Object owner = this.target;
        switch (kind) {
            case 0:
                TrackData channel = MidiPlayerController.leftTrack;
                // Progress changes while a song is loading leave the label and buttons untouched.
                if (!MidiPlayerController.loading) {
                    MainActivity mainActivity = (MainActivity) owner;
                    // The extra button is hidden (GONE) only when not recording; the time label is
                    // made VISIBLE either way.
                    if (!mainActivity.isRecording) {
                        MidiControllerBinding bindingMidiController = mainActivity.bindingMidiController;
                        if (bindingMidiController != null) {
                            ((ImageButton) bindingMidiController.extraButton).setVisibility(8);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingMidiController");
                            throw null;
                        }
                    }
                    MidiControllerBinding bindingMidiController2 = mainActivity.bindingMidiController;
                    if (bindingMidiController2 != null) {
                        ((TextView) bindingMidiController2.timeLabel).setVisibility(0);
                        Intrinsics.checkNotNull(seekBar);
                        // The value is read back from the bar rather than taken from the progress
                        // argument, and it is treated as whole seconds.
                        mainActivity.playbackSeconds = seekBar.getProgress();
                        Object minutesText = PathUtils.concat("0", mainActivity.playbackSeconds / 60);
                        Object secondsText = PathUtils.concat("0", mainActivity.playbackSeconds % 60);
                        MidiControllerBinding bindingMidiController3 = mainActivity.bindingMidiController;
                        if (bindingMidiController3 != null) {
                            int seconds = mainActivity.playbackSeconds;
                            StringBuilder sb = new StringBuilder();
                            // A part of ten or more replaces the "0"-prefixed text with the number.
                            // For 725 s, 725 / 60 = 12 and 725 % 60 = 5, so the label starts "12:"
                            // and the seconds part is the padded "05".
                            if (seconds / 60 >= 10) {
                                minutesText = Integer.valueOf(seconds / 60);
                            }
                            sb.append(minutesText);
                            sb.append(':');
                            int seconds2 = mainActivity.playbackSeconds;
                            if (seconds2 % 60 >= 10) {
                                secondsText = Integer.valueOf(seconds2 % 60);
                            }
                            sb.append(secondsText);
                            String timeText = sb.toString();
                            ((TextView) bindingMidiController3.timeLabel).setText(timeText);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("bindingMidiController");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("bindingMidiController");
                    throw null;
                }
                return;
            case 1:
                // Throws NullPointerException on a null bar; the position is then pushed to the
                // view and a redraw is requested so the change shows at once.
                Intrinsics.checkNotNull(seekBar);
                int songPosition = seekBar.getProgress();
                ButtonsView buttonsView = (ButtonsView) owner;
                buttonsView.setArraySongPosition(songPosition);
                buttonsView.invalidate();
                return;
            default:
                SeekBarPreference seekBarPreference = (SeekBarPreference) owner;
                // A user change is committed at once when the preference updates continuously or
                // no drag is in progress. Mid-drag changes of a non-continuous preference, and
                // changes not made by the user, only update the label below.
                if (fromUser && (seekBarPreference.mUpdatesContinuously || !seekBarPreference.mTrackingTouch)) {
                    int min = seekBarPreference.mMin;
                    // Bar progress is an offset from the preference's minimum: with mMin 5 and
                    // progress 3 the stored value is 8.
                    int value = seekBar.getProgress() + min;
                    // An unchanged value skips the commit, so repeated events at the same spot do
                    // nothing.
                    if (value != seekBarPreference.mSeekBarValue) {
                        seekBarPreference.setValueInternal(value, false);
                        return;
                    }
                    return;
                }
                // Shows the value the bar points at even though it is not committed yet; without a
                // label view there is nothing to show.
                int labelValue = progress + seekBarPreference.mMin;
                TextView textView = seekBarPreference.mSeekBarValueTextView;
                if (textView == null) {
                    return;
                }
                textView.setText(String.valueOf(labelValue));
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int kind = this.type;
        Object owner = this.target;
        switch (kind) {
            case 0:
                // isSongStarted captures the loading flag before it is cleared below;
                // onStopTrackingTouch uses it to decide whether to resume.
                boolean wasLoading = MidiPlayerController.loading;
                MainActivity mainActivity = (MainActivity) owner;
                mainActivity.isSongStarted = wasLoading;
                MidiPlayerController midiPlayer = mainActivity.getMidiPlayer();
                // The player is put into a paused state in steps. The flags are changed first,
                // then the processor's worker thread is interrupted and its started flag cleared.
                // Finally the processor is reset and the controller is marked ready.
                MidiPlayerController.notesOnly = true;
                MidiPlayerController.loading = false;
                SongPlayer processor = midiPlayer.getProcessor();
                processor.worker.interrupt();
                processor.started = false;
                midiPlayer.getProcessor().reset();
                MidiPlayerController.ready = true;
                MidiControllerBinding bindingMidiController = mainActivity.bindingMidiController;
                if (bindingMidiController != null) {
                    ((ImageButton) bindingMidiController.playButton).setImageResource(R.drawable.ic_play);
                    mainActivity.uiHandler.removeCallbacksAndMessages(null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bindingMidiController");
                throw null;
            case 1:
                return;
            default:
                ((SeekBarPreference) owner).mTrackingTouch = true;
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int kind = this.type;
        Object owner = this.target;
        switch (kind) {
            case 0:
                // loading was cleared at touch start, so this normally runs; if loading has been
                // set again since, the release is ignored.
                if (!MidiPlayerController.loading) {
                    Intrinsics.checkNotNull(seekBar);
                    int progress = seekBar.getProgress();
                    MainActivity mainActivity = (MainActivity) owner;
                    // Same m:ss formatting as onProgressChanged. For example, 65 s gives 65 / 60 =
                    // 1 and 65 % 60 = 5, both under ten, so both fallback texts are used.
                    mainActivity.playbackSeconds = progress;
                    Object minutesText = PathUtils.concat("0", progress / 60);
                    Object secondsText = PathUtils.concat("0", mainActivity.playbackSeconds % 60);
                    MidiControllerBinding bindingMidiController = mainActivity.bindingMidiController;
                    if (bindingMidiController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bindingMidiController");
                        throw null;
                    }
                    StringBuilder sb = new StringBuilder();
                    int minutes = mainActivity.playbackSeconds / 60;
                    if (minutes >= 10) {
                        minutesText = Integer.valueOf(minutes);
                    }
                    sb.append(minutesText);
                    sb.append(':');
                    int seconds = mainActivity.playbackSeconds % 60;
                    if (seconds >= 10) {
                        secondsText = Integer.valueOf(seconds);
                    }
                    sb.append(secondsText);
                    String timeText = sb.toString();
                    ((TextView) bindingMidiController.timeLabel).setText(timeText);
                    MidiControllerBinding bindingMidiController2 = mainActivity.bindingMidiController;
                    if (bindingMidiController2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bindingMidiController");
                        throw null;
                    }
                    ((TextView) bindingMidiController2.timeLabel).setVisibility(0);
                    // Only a song that was running before the drag is resumed, through a
                    // programmatic click on the play button, after the label is already visible.
                    if (mainActivity.isSongStarted && !MidiPlayerController.loading) {
                        MidiControllerBinding bindingMidiController3 = mainActivity.bindingMidiController;
                        if (bindingMidiController3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingMidiController");
                            throw null;
                        }
                        ((ImageButton) bindingMidiController3.playButton).performClick();
                    }
                }
                return;
            case 1:
                // Repeats the progress-change handling with the final position.
                Intrinsics.checkNotNull(seekBar);
                int songPosition = seekBar.getProgress();
                ButtonsView buttonsView = (ButtonsView) owner;
                buttonsView.setArraySongPosition(songPosition);
                buttonsView.invalidate();
                return;
            default:
                SeekBarPreference seekBarPreference = (SeekBarPreference) owner;
                // Clearing the flag ends the deferral. A value that differs from the stored one
                // (progress + mMin) is committed here, which is where drags of non-continuous
                // preferences take effect.
                seekBarPreference.mTrackingTouch = false;
                int currentProgress = seekBar.getProgress();
                int min = seekBarPreference.mMin;
                if (currentProgress + min != seekBarPreference.mSeekBarValue) {
                    int value = seekBar.getProgress() + min;
                    if (value != seekBarPreference.mSeekBarValue) {
                        seekBarPreference.setValueInternal(value, false);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
