/*
 * Property getter for mode labels that reads a TitledItem's title. The cast fails for any other
 * item type.
 */
package app.player;

import kotlin.jvm.internal.PropertyReference1;
import app.text.TitledItem;

public final class ModeLabelSelector extends PropertyReference1 {
	public static final ModeLabelSelector INSTANCE = new ModeLabelSelector();

	@Override
	public final String get(Object obj) {
		return ((TitledItem) obj).getTitle();
	}
}
