/*
 * Runs one of two jobs, and the constructor used sets which. Kind 0 applies a received MIDI note
 * to a ButtonsView. Kind 1 first queues a CallbackWrapper on a ConnectionHelper's runner. It then
 * connects to a device entry at once if the network is connected, or queues a ConnectTask
 * otherwise. Kind 1 always ends by running a caller's Runnable.
 */
package app.player;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import app.callbacks.CallbackWrapper;
import kotlin.collections.CollectionsKt;
import app.connect.ConnectTask;
import app.connect.ConnectionHelper;
import kotlin.jvm.internal.Ref;
import app.runner.TaskException;
import app.tasks.ResourceHolder;

public final class NoteStateRunnable implements Runnable {
	public final int kind;
	public final Object first;
	public final Object second;
	public final int value;
	public final Object last;

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				boolean noteOn = ((Ref.BooleanRef) this.first).element;
				int i = this.value;
				ButtonsView buttonsView = (ButtonsView) this.last;
				int i2 = 0;
				// A note-on with nonzero velocity calls onPointerChanged(0). A note-off, or a
				// velocity of 0, instead releases every button, not only the button for that note.
				if (noteOn && i != 0) {
					buttonsView.onPointerChanged(0);
				}
				if (((Ref.BooleanRef) this.second).element || i == 0) {
					for (Object obj : buttonsView.getPushes()) {
						int i3 = i2 + 1;
						if (i2 < 0) {
							CollectionsKt.throwIndexOverflow();
							throw null;
						}
						Boolean bool = (Boolean) obj;
						buttonsView.getPushes().set(i2, Boolean.FALSE);
						buttonsView.getShowPushes().set(i2, Boolean.FALSE);
						i2 = i3;
					}
				}
				return;
			default:
				Y1.i_2 deviceEntry = (Y1.i_2) this.second;
				int i4 = this.value;
				Runnable runnable = (Runnable) this.last;
				ConnectionHelper connectionHelper = (ConnectionHelper) this.first;
				g2.c_2 taskRunner = connectionHelper.runner;
				try {
					ResourceHolder resourceHolder = connectionHelper.source;
					((f2.h_2) taskRunner).h(new CallbackWrapper(19, resourceHolder));
					// A null network and a network that is not connected both take the queued
					// ConnectTask path.
					NetworkInfo activeNetworkInfo = ((ConnectivityManager) connectionHelper.context.getSystemService("connectivity")).getActiveNetworkInfo();
					if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
						connectionHelper.connect(deviceEntry, i4);
						return;
					}
					((f2.h_2) taskRunner).h(new ConnectTask(connectionHelper, deviceEntry, i4));
				} catch (TaskException e) {
					// On a TaskException the handler gets the value plus one, so 0 becomes 1,
					// together with false.
					connectionHelper.failureHandler.onFailure(deviceEntry, i4 + 1, false);
				} finally {
					// Because the runnable sits in finally, it runs after a direct connect, a
					// queued task or a failure alike.
					runnable.run();
				}
				return;
		}
	}

	/**
	 * The argument order differs from the field order: the note-off flag comes last but is stored
	 * in second.
	 */
	public NoteStateRunnable(Ref.BooleanRef channelSelectionState, int i, ButtonsView buttonsView, Ref.BooleanRef channelSelectionState2) {
		this.kind = 0;
		this.first = channelSelectionState;
		this.value = i;
		this.last = buttonsView;
		this.second = channelSelectionState2;
	}

	public NoteStateRunnable(ConnectionHelper connectionHelper, Y1.i_2 deviceEntry, int i, Runnable runnable) {
		this.kind = 1;
		this.first = connectionHelper;
		this.second = deviceEntry;
		this.value = i;
		this.last = runnable;
	}
}
