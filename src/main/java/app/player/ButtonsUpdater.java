package app.player;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import java.util.Collections;

import app.binding.MidiControllerBinding;

/**
 * Runs one of two UI updates chosen by action, posted by SongPlayer's worker (tasks.Task) when it
 * stops: 0 when the song ran to its end, any other action (interrupted) only re-enables the play
 * button.
 */
public final class ButtonsUpdater implements Runnable {
	public final int action;
	public final ActivityViews views;

	@Override
	public final void run() {
		switch (this.action) {
			case 0:
				ActivityViews activityViews = this.views;
				if (MidiPlayerController.rangeMode) {
					// Release every pressed button on both sides before restarting
					ButtonsView buttonsView = activityViews.leftButtons;
					Collections.replaceAll(buttonsView.getShowPushes(), true, false);
					ButtonsView buttonsView2 = activityViews.rightButtons;
					Collections.replaceAll(buttonsView2.getShowPushes(), true, false);
					Collections.replaceAll(buttonsView.getPushes(), true, false);
					Collections.replaceAll(buttonsView2.getPushes(), true, false);
					MainActivity mainActivity = activityViews.activity;
					// Playback restarts only after both sides are cleared, so no button from the
					// previous pass is still drawn as held.
					MidiPlayerController.startPlayback(mainActivity.getMidiPlayer(), 3);
					mainActivity.updateTimeLabel();
				} else {
					// Outside range mode, the end of playback is shown as a full progress bar, a
					// hidden status text and a visible play button.
					ProgressBar progressBar = activityViews.binding.songSeekBar;
					progressBar.setProgress(progressBar.getMax());
					MidiControllerBinding midiControllerBinding = activityViews.overlayBinding;
					((TextView) midiControllerBinding.recordingLabel).setVisibility(8);
					((ImageButton) midiControllerBinding.recordButton).setVisibility(0);
					((ImageButton) midiControllerBinding.playButton).setImageResource(R.drawable.ic_play);
				}
				break;
			default:
				((ImageButton) this.views.overlayBinding.playButton).setEnabled(true);
				break;
		}
	}

	public ButtonsUpdater(ActivityViews activityViews, int i) {
		this.action = i;
		this.views = activityViews;
	}
}
