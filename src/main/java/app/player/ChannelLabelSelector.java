/*
 * Property getter that returns an item's title. The item must be a TitledItem, or the cast throws.
 */
package app.player;

import kotlin.jvm.internal.PropertyReference1;
import app.text.TitledItem;

public final class ChannelLabelSelector extends PropertyReference1 {
	public static final ChannelLabelSelector INSTANCE = new ChannelLabelSelector();

	@Override
	public final String get(Object obj) {
		return ((TitledItem) obj).getTitle();
	}
}
