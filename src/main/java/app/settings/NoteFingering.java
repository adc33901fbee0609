package app.settings;

import t5.h_2;

/**
 * Holds a single note name; the field is final once constructed.
 */
public final class NoteFingering {
    public final String note;

    public NoteFingering(String note, String finger) {
        h_2.e(note, "note");
        h_2.e(finger, "finger");

        this.note = note;
    }
}
