/*
 * Holds a note name after checking that both constructor arguments are non-null.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

public final class NoteFingering {
    public final String note;

    public NoteFingering(String note, String finger) {
        Intrinsics.checkNotNullParameter(note, "note");
        Intrinsics.checkNotNullParameter(finger, "finger");

        this.note = note;
    }
}
