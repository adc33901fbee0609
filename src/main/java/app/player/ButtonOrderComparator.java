/*
 * Sorts two kinds of items, and the kind value picks which. With kind 0 the target is a
 * MidiPlayerController and the items are strings, ordered by the numbers its parseTrackIndex reads
 * from them. With any other kind the target is a MaterialButtonToggleGroup and the items are its
 * buttons.
 */
package app.player;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ButtonOrderComparator implements Comparator {
	public final int kind;
	public final Object target;

	public ButtonOrderComparator(int i, Object obj) {
		this.kind = i;
		this.target = obj;
	}

	@Override
	public final int compare(Object obj, Object obj2) {
		// The kind decides how both the items and the target are cast, so passing the wrong types
		// for a kind throws ClassCastException.
		switch (this.kind) {
			case 0:
				MidiPlayerController midiPlayerController = (MidiPlayerController) this.target;
				// Strings are ordered by the controller's parseTrackIndex, not by their text.
				return ComparisonsKt.compareValues(MidiPlayerController.parseTrackIndex(midiPlayerController, (String) obj), MidiPlayerController.parseTrackIndex(midiPlayerController, (String) obj2));
			default:
				MaterialButton materialButton3 = (MaterialButton) obj;
				MaterialButton materialButton4 = (MaterialButton) obj2;
				// Order by checked state, then pressed state, then position in the group
				int compareTo = Boolean.valueOf(materialButton3.N).compareTo(Boolean.valueOf(materialButton4.N));
				// Boolean compareTo puts false before true, so an unpressed button sorts before a
				// pressed one when their first flags are equal. Only when both flags tie does the
				// child index decide. A button that is not in the group gets index -1 and sorts
				// first.
				return compareTo == 0 ? (compareTo == 0 && (compareTo = Boolean.valueOf(materialButton3.isPressed()).compareTo(Boolean.valueOf(materialButton4.isPressed()))) == 0) ? Integer.valueOf(((MaterialButtonToggleGroup) this.target).indexOfChild(materialButton3)).compareTo(Integer.valueOf(((MaterialButtonToggleGroup) this.target).indexOfChild(materialButton4))) : compareTo : compareTo;
		}
	}
}
