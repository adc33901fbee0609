// Stand-in for the MIDI file library that the app's files call, written from its callers.
package app.midi.meta;

import app.midi.event.MidiEventBase;
import app.midi.event.VariableLengthInt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A text meta event, FF tt len text, for the types 01 to 07 (text, copyright notice, track name,
 * instrument name, lyric, marker, cue point). Text is stored byte for byte as ISO-8859-1.
 */
public abstract class TextEventBase extends MidiEventBase {
    private final int type;
    /** The text. */
    public String notice;

    protected TextEventBase(long tick, long delta, int type, String text) {
        super(tick, delta);
        if (type < 0x01 || type > 0x07) {
            throw new IllegalArgumentException("not a text meta event type: " + type);
        }
        this.type = type;
        this.notice = text;
    }

    public void setText(String text) {
        this.notice = text;
    }

    @Override
    public byte[] encode() {
        byte[] text = notice == null ? new byte[0] : notice.getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream out = new ByteArrayOutputStream(text.length + 6);
        out.write(0xFF);
        out.write(type);
        out.writeBytes(new VariableLengthInt(text.length).bytes());
        out.writeBytes(text);
        return out.toByteArray();
    }
}
