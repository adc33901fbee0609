/*
 * Property getter for port labels that returns a TitledItem's title. A non-TitledItem argument
 * throws.
 */
package app.player;

import kotlin.jvm.internal.PropertyReference1;
import app.text.TitledItem;

public final class PortLabelSelector extends PropertyReference1 {
	public static final PortLabelSelector INSTANCE = new PortLabelSelector();

	@Override
	public final String get(Object obj) {
		return ((TitledItem) obj).getTitle();
	}
}
