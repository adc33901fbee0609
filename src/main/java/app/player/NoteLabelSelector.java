package app.player;

import app.lang.ItemFormatter;
import app.text.TitledItem;

public final class NoteLabelSelector extends ItemFormatter {
	public static final NoteLabelSelector INSTANCE = new NoteLabelSelector();

	@Override
	public final String label(Object obj) {
		// The item must be a TitledItem; any other type throws ClassCastException.
		return ((TitledItem) obj).getTitle();
	}
}
