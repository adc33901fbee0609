package app.player;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.text.MatchResult;

public final class NoteLabelSelector extends PropertyReference1 {
	public static final NoteLabelSelector INSTANCE = new NoteLabelSelector();

	@Override
	public final String get(Object obj) {
		// The item must be a MatchResult; any other type throws ClassCastException.
		return ((MatchResult) obj).getValue();
	}
}
