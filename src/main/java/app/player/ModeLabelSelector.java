package app.player;

import app.lang.ItemFormatter;
import app.text.TitledItem;

public final class ModeLabelSelector extends ItemFormatter {
	public static final ModeLabelSelector INSTANCE = new ModeLabelSelector();

	@Override
	public final String label(Object obj) {
		// The item must be a TitledItem; any other type throws ClassCastException.
		return ((TitledItem) obj).getTitle();
	}
}
