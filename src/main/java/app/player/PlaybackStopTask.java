/*
 * Restores the player controls once loading ends, and the action value picks how. Action 0 handles
 * a song with no playable channel: it shows a warning toast, hides the loading bar, resets the
 * seek bar and re-enables the controls. Any other action finishes a successful load. It re-enables
 * the controls and hands the accordion track's chapter list to chordButtons.initSong. It then
 * resets the seek bar, shows the record and play buttons, opens any closed panel, enables the
 * rewind menu item and shows the loop tutorial.
 */
package app.player;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.MainScreenHelper;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

import java.util.ArrayList;

import app.binding.MidiControllerBinding;
import app.ui.DeferredTask;

public final class PlaybackStopTask implements Runnable {
	public final int action;
	public final MidiPlayerController controller;

	@Override
	public final void run() {
		MidiPlayerController midiPlayerController = this.controller;
		switch (this.action) {
			case 0:
				Context context = midiPlayerController.activity;
				Toast.makeText(context, context.getString(R.string.no_playable_channel), 0).show();
				// Visibility 8 is View.GONE and 0 is View.VISIBLE. So the loading bar and
				// recording label are hidden, while the record and play buttons are shown.
				midiPlayerController.loadingBar.setVisibility(8);
				ProgressBar progressBar = midiPlayerController.seekBar;
				progressBar.setProgress(0);
				MidiControllerBinding midiControllerBinding = midiPlayerController.binding;
				((TextView) midiControllerBinding.recordingLabel).setVisibility(8);
				((ImageButton) midiControllerBinding.recordButton).setVisibility(0);
				((ImageButton) midiControllerBinding.playButton).setVisibility(0);
				// statusText is left out here, unlike in the other action. The loop bound 4 must
				// match this array's length.
				View[] viewArr = {progressBar, midiPlayerController.playButton, midiPlayerController.stopButton, midiPlayerController.rewindButton};
				for (int i = 0; i < 4; i++) {
					viewArr[i].setEnabled(true);
				}
				((NavigationView) midiPlayerController.activity.binding.D).getMenu().findItem(R.id.rewindButton).setEnabled(true);
				break;
			default:
				View[] viewArr2 = {midiPlayerController.seekBar, midiPlayerController.statusText, midiPlayerController.playButton, midiPlayerController.stopButton, midiPlayerController.rewindButton};
				for (int i2 = 0; i2 < 5; i2++) {
					viewArr2[i2].setEnabled(true);
				}
				SeekBar seekBar = midiPlayerController.seekBar;
				// initSong gets the steps of accordionTrack. The seek bar is reset to 0 only after
				// the call.
				boolean autoPlay = midiPlayerController.chordButtons.getAutoPlay();
				// The static accordionTrack picks which track's chapter list goes to initSong.
				ArrayList list = (ArrayList) midiPlayerController.chaptersByTrack.get(MidiPlayerController.accordionTrack);
				MainActivity mainActivity = midiPlayerController.activity;
				FirebaseAnalytics analytics = mainActivity.getFirebaseAnalytics();
				midiPlayerController.chordButtons.initSong(seekBar, autoPlay, list, "Midi", analytics);
				String string = mainActivity.getString(R.string.song_loaded);
				Toast.makeText(mainActivity, string, 0).show();
				midiPlayerController.loadingBar.setVisibility(8);
				seekBar.setProgress(0);
				MidiControllerBinding midiControllerBinding2 = midiPlayerController.binding;
				((TextView) midiControllerBinding2.recordingLabel).setVisibility(8);
				((ImageButton) midiControllerBinding2.recordButton).setVisibility(0);
				((ImageButton) midiControllerBinding2.playButton).setVisibility(0);
				// The top and bottom panels are each toggled only while their open flag is false.
				if (!mainActivity.isTopPanelOpen) {
					mainActivity.toggleTopPanel(new DeferredTask(0));
				}
				if (!mainActivity.isBottomPanelOpen) {
					MainActivity.toggleBottomPanel(mainActivity);
				}
				((NavigationView) mainActivity.binding.D).getMenu().findItem(R.id.rewindButton).setEnabled(true);
				// The loop tutorial comes last, after the panels and the rewind menu item are set.
				MainScreenHelper.showLoopTutorial(mainActivity);
				break;
		}
	}

	public PlaybackStopTask(MidiPlayerController midiPlayerController, int i) {
		this.action = i;
		this.controller = midiPlayerController;
	}
}
