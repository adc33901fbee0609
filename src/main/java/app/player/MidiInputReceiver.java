/*
 * Turns raw MIDI bytes from the connected device into presses on the treble ButtonsView. Each byte
 * is formatted as hex text and timing-clock bytes are dropped. The remaining bytes are read in
 * groups of three, and a group counts only if its status is note-on or note-off on
 * MidiController.inChannel. In auto-play the first valid group goes to NoteStateRunnable on the UI
 * thread. Otherwise the note number picks a name in NOTE_NAMES_OCTAVES, every button with that
 * name is pushed or released, and a DelayedRunnable is posted.
 */
package app.player;

import android.media.midi.MidiReceiver;

import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import app.compat.AppUtils;
import app.convert.TimeUtils;
import keyboard.DelayedRunnable;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import app.text.PathUtils;
import kotlin.text.StringsKt;

public final class MidiInputReceiver extends MidiReceiver {
	public final MainActivity activity;

	public MidiInputReceiver(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onSend(byte[] bArr, int i, int i2, long j) {
		MainActivity mainActivity = this.activity;
		ButtonsView buttonsView = (ButtonsView) mainActivity.findViewById(R.id.activity_main_buttons);
		ButtonsView buttonsView2 = (ButtonsView) mainActivity.findViewById(R.id.bassButtons);
		// The views are looked up before this check, but nothing changes while input is off or
		// paused.
		if (!AppUtils.midiInputEnabled || AppUtils.midiInputPaused) {
			return;
		}
		ArrayList arrayList = new ArrayList();
		for (int i4 = 0; i4 < i2; i4++) {
			int i5 = i + i4;
			// Each byte becomes two upper-case hex digits, and a negative byte prints unsigned.
			// For example 0xF8 prints as F8, which parses to 248 and casts back to byte -8.
			String hex = StringsKt.trim(String.format(" %02X", Arrays.copyOf(new Object[]{Byte.valueOf(bArr[i5])}, 1))).toString();
			TimeUtils.checkRadix(16);
			// Skip MIDI timing clock bytes (0xF8)
			if ((byte) Integer.parseInt(hex, 16) != -8) {
				arrayList.add(String.format(" %02X", Arrays.copyOf(new Object[]{Byte.valueOf(bArr[i5])}, 1)));
				System.out.println((Object) (String.format(" %02X", Arrays.copyOf(new Object[]{Byte.valueOf(bArr[i5])}, 1)) + " -> " + i + " -? " + i5 + " -> " + i2));
			}
		}
		int i6 = -1;
		int i3 = 0;
		for (Object obj2 : arrayList) {
			int i7 = i3 + 1;
			if (i3 < 0) {
				CollectionsKt.throwIndexOverflow();
				throw null;
			}
			String str = (String) obj2;
			// Bytes are read in groups of three: status, note, velocity
			if (i3 % 3 == 0) {
				i6++;
				Ref.BooleanRef noteOnState = new Ref.BooleanRef();
				Ref.BooleanRef noteOffState = new Ref.BooleanRef();
				// index is the group's first byte, so group 0 covers entries 0 to 2 and group 1
				// covers entries 3 to 5. Because i6 counts groups, index always equals i3 here.
				int index = i6 * 3;
				String statusText = StringsKt.trim((String) arrayList.get(index)).toString();
				TimeUtils.checkRadix(16);
				byte status = (byte) Integer.parseInt(statusText, 16);
				int channel = MidiController.inChannel;
				// Note-on is 0x90 and note-off 0x80, plus the zero-based channel
				if (status == (byte) (channel + 143)) {
					noteOnState.element = true;
				} else if (status == (byte) (channel + 127)) {
					noteOffState.element = true;
				}
				// Any other status, another channel, or a group cut short of its two data bytes
				// ends processing of the whole message, including later groups.
				if (!noteOffState.element && !noteOnState.element || index + 2 >= arrayList.size()) {
					return;
				}
				String noteText = StringsKt.trim((String) arrayList.get(index + 1)).toString();
				TimeUtils.checkRadix(16);
				String byteToHex = TimeUtils.byteToHex((byte) Integer.parseInt(noteText, 16));
				TimeUtils.checkRadix(16);
				// parseInt is the note number. It is used below only as a position in
				// NOTE_NAMES_OCTAVES.
				int parseInt = Integer.parseInt(byteToHex, 16);
				String velocityText = StringsKt.trim((String) arrayList.get(index + 2)).toString();
				TimeUtils.checkRadix(16);
				String byteToHex2 = TimeUtils.byteToHex((byte) Integer.parseInt(velocityText, 16));
				TimeUtils.checkRadix(16);
				// parseInt2 is the velocity. Below, a note-on with velocity 0 is handled as a
				// release, as the MIDI standard allows.
				int parseInt2 = Integer.parseInt(byteToHex2, 16);
				// In auto-play only this first valid group is used. The method returns without
				// looking at later groups or taking the manual path below.
				if (buttonsView.getAutoPlay()) {
					mainActivity.runOnUiThread(new NoteStateRunnable(noteOnState, parseInt2, buttonsView, noteOffState));
					return;
				}
				int i8 = 0;
				// Only the entry at position parseInt matches. Its name is compared with every
				// button's note, so all buttons that share the name change together.
				for (Object obj3 : MidiPlayerController.NOTE_NAMES_OCTAVES) {
					int i9 = i8 + 1;
					if (i8 < 0) {
						CollectionsKt.throwIndexOverflow();
						throw null;
					}
					String str2 = (String) obj3;
					if (i8 == parseInt) {
						Iterator<String> it = buttonsView.getArrayNotes().iterator();
						int i10 = 0;
						while (it.hasNext()) {
							Object next = it.next();
							int i11 = i10 + 1;
							if (i10 < 0) {
								CollectionsKt.throwIndexOverflow();
								throw null;
							}
							if (Intrinsics.areEqual(str2, (String) next)) {
								if (noteOnState.element && parseInt2 != 0) {
									System.out.println((Object) PathUtils.concat(str2, " -> noteOn"));
									if (AppUtils.autoModeEnabled) {
										// A press is accepted when the echo delay is off, or once
										// echoDelayMillis has passed since the button's time in
										// noteTimes.
										if (MidiController.echoDelayMillis == 0 || System.currentTimeMillis() >= ((Number) MidiController.noteTimes.get(i10)).longValue() + MidiController.echoDelayMillis) {
											buttonsView.getPushes().set(i10, Boolean.TRUE);
											buttonsView.getShowPushes().set(i10, Boolean.TRUE);
										}
									} else {
										buttonsView.getPushes().set(i10, Boolean.TRUE);
										buttonsView.getShowPushes().set(i10, Boolean.TRUE);
									}
								} else if (noteOffState.element || parseInt2 == 0) {
									System.out.println((Object) PathUtils.concat(str2, " -> noteOff"));
									buttonsView.getPushes().set(i10, Boolean.FALSE);
									buttonsView.getShowPushes().set(i10, Boolean.FALSE);
									MidiController.noteHeld.set(i10, Boolean.FALSE);
								}
							}
							i10 = i11;
						}
					}
					i8 = i9;
				}
				// One DelayedRunnable with action 2 on the treble view is posted to the UI thread
				// for each group handled.
				mainActivity.runOnUiThread(new DelayedRunnable(buttonsView, 2));
			}
			i3 = i7;
		}
	}
}
