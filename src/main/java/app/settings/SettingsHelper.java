/*
 * Reads and writes the accordion's SharedPreferences settings, lays out the bass and treble
 * ButtonsView grids, and loads song assets. applySize rebuilds the bass grid for a chosen size and
 * then calls loadBassSettings, which calls applyNoteLabels to rebuild every button label from its
 * note name using the "note_type" and "numbers" preferences. buildKeyList picks the treble note
 * list from the "system" preference and records the chosen set index in ChordSets. loadSong reads
 * a file under songs/ and decrypts it with decryptAes, using a key built from KEY_TABLE. Per-side
 * float keys take a "true" or "false" suffix from string concatenation of a boolean, which is why
 * the reset methods write keys such as "sepXtrue".
 */
package app.settings;

import kotlin.text.StringsKt;

import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.Button;

import app.chords.ChordSets;
import app.chords.TrebleNoteNames;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public abstract class SettingsHelper {
    /**
     * Sixteen bytes, one AES block, used as the CBC initialization vector in decryptAes.
     */
    public static final byte[] ZERO_IV = new byte[16];
    // Entries 8..34 are angles in radians; each one, in degrees, is one character of the song key.
    public static final double[] KEY_TABLE = new double[40];

    /**
     * Labels are rebuilt before showLabels is set, and "bass_labels" defaults to true when the key
     * is absent.
     */
    public static void loadBassSettings(SharedPreferences prefs, ButtonsView bass) {
        Intrinsics.checkNotNullParameter(bass, "bass");

        applyNoteLabels(prefs, bass);
        bass.showLabels = prefs.getBoolean("bass_labels", true);
    }

    /**
     * Hashes the UTF-8 key with SHA-256 to get 32 bytes, which makes an AES-256 key. It decodes
     * the Base64 payload without line wrapping, decrypts it as CBC with PKCS7 padding and reads
     * the plaintext as UTF-8. A wrong key or corrupt data fails in doFinal with a
     * GeneralSecurityException subtype, such as BadPaddingException. The encoding exception is
     * wrapped into the same type, so callers catch a single exception class.
     */
    public static String decryptAes(String key, String payloadBase64) throws GeneralSecurityException {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] keyBytes = key.getBytes("UTF-8");
            sha.update(keyBytes, 0, keyBytes.length);
            byte[] keyBytesHashed = sha.digest();
            SecretKeySpec secKey = new SecretKeySpec(keyBytesHashed, "AES");
            byte[] encrypedPwdBytes = Base64.decode(payloadBase64, Base64.NO_WRAP);
            byte[] initialVector = ZERO_IV;
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, secKey, new IvParameterSpec(initialVector));
            byte[] decrypted = cipher.doFinal(encrypedPwdBytes);

            return new String(decrypted, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }

    /**
     * apply commits the change to memory at once and writes it to disk in the background, so there
     * is no success result.
     */
    public static void saveBoolean(SharedPreferences prefs, String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
        editor.apply();
    }

    /**
     * The row count is stored as a string, so an absent key gives the default "5", which parses to
     * 5. A stored non-numeric value makes parseInt throw NumberFormatException.
     */
    public static Integer getRows(SharedPreferences prefs) {
        String rows;
        if ((rows = prefs.getString("rows", "5")) != null) {
            return Integer.parseInt(rows);
        }
        return null;
    }

    /**
     * The default is chosen from the bare key, but the lookup uses the key with the side suffix.
     * For example, key "scale" with right true reads "scaletrue" and defaults to 1. "length"
     * defaults to 12, and any other key defaults to 0.
     */
    public static float getFloatSetting(SharedPreferences prefs, String key, boolean right) {
        float scale = key.equals("scale") ? 1f : key.equals("length") ? 12f : 0f;
        return prefs.getFloat(key + right, scale);
    }

    /**
     * Returns the decrypted text of asset songs/<title>. It returns the raw file text if
     * decryption fails, and null if the asset cannot be read.
     */
    public static String loadSong(MainActivity owner, String title) {
        StringBuilder key = new StringBuilder();
        // With 40 entries the loop runs from (int)(0.2*40)=8 up to but not including
        // (int)(40*0.875)=35. That covers indices 8..34, giving a 27-character key. Each angle is
        // converted to degrees and rounded before the cast to char.
        for (int i = (int) (.2 * KEY_TABLE.length); i < (int) (KEY_TABLE.length * .875); i++) {
            key.append((char) Math.round(Math.toDegrees(KEY_TABLE[i])));
        }
        String textKey = key.toString();

        try {
            InputStream inputstream = owner.getAssets().open("songs/" + title);
            // The buffer is sized from available() and filled by a single read call, so the whole
            // asset is taken to be readable in one call.
            byte[] buffer = new byte[inputstream.available()];
            inputstream.read(buffer);
            inputstream.close();
            String encrypted = new String(buffer, Charset.forName("UTF-8"));
            try {
                // The file content itself is the Base64 payload, so the whole text is handed to
                // decryptAes.
                return decryptAes(textKey, encrypted);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                // Falling back to the undecrypted text lets a song stored as plain text still
                // load.
                return encrypted;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset yields null, so callers must handle a null song.
            return null;
        }
    }

    /**
     * "inclitrue" follows the "<name>" + true key pattern. Only the true side is reset to 0.
     */
    public static void resetInclination(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("inclitrue", 0);
        editor.apply();
        editor.apply();
    }

    /**
     * Both coordinates for the given side are set to 0. For example, right false writes
     * "posXfalse" and "posYfalse".
     */
    public static void resetPosition(SharedPreferences prefs, boolean right) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("posX" + right, (float) 0);
        editor.putFloat("posY" + right, (float) 0);
        editor.apply();
    }

    /**
     * Resets the side's scale to 1, the same default getFloatSetting returns for "scale".
     */
    public static void resetScale(SharedPreferences prefs, boolean right) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("scale" + right, (float) 1);
        editor.apply();
        editor.apply();
    }

    /**
     * Separation is stored only under the true-side keys, and both axes are set back to 0.
     */
    public static void resetSeparation(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("sepXtrue", 0);
        editor.putFloat("sepYtrue", 0);
        editor.apply();
        editor.apply();
    }


    /**
     * Each case builds a bass grid, sets its chord list and labels b_bass with the grid's button
     * total. The row count given to setupButtons times the buttons per row equals the label. For
     * example, "48" builds 4 rows of 8, which is 32 buttons, and the label reads "32".
     */
    public static void applySize(String size, ButtonsView bass, SharedPreferences prefs, Button b_bass) {
        Intrinsics.checkNotNullParameter(size, "size");
        Intrinsics.checkNotNullParameter(bass, "bass");

        // The button shows the previous size in the cycle (12 wraps around to 120).
        String sizeLabel;

        switch (size) {
            case "12":
                sizeLabel = "120";

                // rows holds the button count for each row. baseBass has one entry per row, and
                // both list sizes match the row count passed to setupButtons.
                ArrayList<Integer> rows = new ArrayList<>();
                {
                    rows.add(20);
                    rows.add(20);
                    rows.add(20);
                    rows.add(20);
                    rows.add(20);
                    rows.add(20);
                }
                ArrayList<Integer> baseBass = new ArrayList<>();
                {
                    baseBass.add(0);
                    baseBass.add(1);
                    baseBass.add(2);
                    baseBass.add(3);
                    baseBass.add(4);
                    baseBass.add(5);
                }

                // 6 rows of 20 is 120 buttons, which matches the "120" label set above.
                bass.setupButtons(6, rows, baseBass, 20.5f);

                ArrayList<String> notesDim = ChordSets.sharpDimChordsA;
                // The chord list is first set as the grid's notes and then selected, in that
                // order, in every case.
                bass.resetNotes(notesDim);
                bass.selectBassNotes(notesDim);
                break;
            case "16":
                sizeLabel = "12";

                ArrayList<Integer> rows3 = new ArrayList<>();
                {
                    rows3.add(6);
                    rows3.add(6);
                }
                ArrayList<Integer> baseBass3 = new ArrayList<>();
                {
                    baseBass3.add(0);
                    baseBass3.add(1);
                }

                // 2 rows of 6 is 12 buttons, matching label "12".
                bass.setupButtons(2, rows3, baseBass3, 7.5f);

                ArrayList<String> notesA4 = ChordSets.chordSet8;
                bass.resetNotes(notesA4);
                bass.selectBassNotes(notesA4);
                break;
            case "32":
                sizeLabel = "16";

                ArrayList<Integer> rows4 = new ArrayList<>();
                {
                    rows4.add(8);
                    rows4.add(8);
                }
                ArrayList<Integer> baseBass4 = new ArrayList<>();
                {
                    baseBass4.add(0);
                    baseBass4.add(1);
                }

                // 2 rows of 8 is 16 buttons, matching label "16".
                bass.setupButtons(2, rows4, baseBass4, 8.5f);

                ArrayList<String> notesA6 = ChordSets.chordSet7;
                bass.resetNotes(notesA6);
                bass.selectBassNotes(notesA6);
                break;
            case "48":
                sizeLabel = "32";

                ArrayList<Integer> rows5 = new ArrayList<>();
                {
                    rows5.add(8);
                    rows5.add(8);
                    rows5.add(8);
                    rows5.add(8);
                }
                ArrayList<Integer> baseBass5 = new ArrayList<>();
                {
                    baseBass5.add(0);
                    baseBass5.add(1);
                    baseBass5.add(2);
                    baseBass5.add(3);
                }

                bass.setupButtons(4, rows5, baseBass5, 8.5f);

                ArrayList<String> notesE = ChordSets.chordSet5;
                bass.resetNotes(notesE);
                bass.selectBassNotes(notesE);
                break;
            case "60":
                sizeLabel = "48";

                ArrayList<Integer> rows6 = new ArrayList<>();
                {
                    rows6.add(12);
                    rows6.add(12);
                    rows6.add(12);
                    rows6.add(12);
                }
                ArrayList<Integer> baseBass6 = new ArrayList<>();
                {
                    baseBass6.add(0);
                    baseBass6.add(1);
                    baseBass6.add(2);
                    baseBass6.add(3);
                }

                // 4 rows of 12 is 48 buttons, matching label "48".
                bass.setupButtons(4, rows6, baseBass6, 12.5f);

                ArrayList<String> notesMajorChordsFsharp = ChordSets.chordSet4;
                bass.resetNotes(notesMajorChordsFsharp);
                bass.selectBassNotes(notesMajorChordsFsharp);
                break;
            case "72":
                sizeLabel = "60";

                ArrayList<Integer> rows7 = new ArrayList<>();
                {
                    rows7.add(12);
                    rows7.add(12);
                    rows7.add(12);
                    rows7.add(12);
                    rows7.add(12);
                }
                ArrayList<Integer> baseBass7 = new ArrayList<>();
                {
                    baseBass7.add(0);
                    baseBass7.add(1);
                    baseBass7.add(2);
                    baseBass7.add(3);
                    baseBass7.add(4);
                }

                // 5 rows of 12 is 60 buttons, matching label "60".
                bass.setupButtons(5, rows7, baseBass7, 12.5f);

                ArrayList<String> notesF = ChordSets.chordSet3;
                bass.resetNotes(notesF);
                bass.selectBassNotes(notesF);
                break;
            case "80":
                sizeLabel = "72";

                ArrayList<Integer> rows8 = new ArrayList<>();
                {
                    rows8.add(12);
                    rows8.add(12);
                    rows8.add(12);
                    rows8.add(12);
                    rows8.add(12);
                    rows8.add(12);
                }
                ArrayList<Integer> baseBass8 = new ArrayList<>();
                {
                    baseBass8.add(0);
                    baseBass8.add(1);
                    baseBass8.add(2);
                    baseBass8.add(3);
                    baseBass8.add(4);
                    baseBass8.add(5);
                }

                // 6 rows of 12 is 72 buttons, matching label "72".
                bass.setupButtons(6, rows8, baseBass8, 12.5f);

                ArrayList<String> notesDimF = ChordSets.chordSet2;
                bass.resetNotes(notesDimF);
                bass.selectBassNotes(notesDimF);
                break;
            case "96":
                sizeLabel = "80";

                ArrayList<Integer> rows9 = new ArrayList<>();
                {
                    rows9.add(16);
                    rows9.add(16);
                    rows9.add(16);
                    rows9.add(16);
                    rows9.add(16);
                }
                ArrayList<Integer> baseBass9 = new ArrayList<>();
                {
                    baseBass9.add(0);
                    baseBass9.add(1);
                    baseBass9.add(2);
                    baseBass9.add(3);
                    baseBass9.add(4);
                }

                // 5 rows of 16 is 80 buttons, matching label "80".
                bass.setupButtons(5, rows9, baseBass9, 16.5f);

                ArrayList<String> notesG = ChordSets.chordSet6;
                bass.resetNotes(notesG);
                bass.selectBassNotes(notesG);
                break;
            case "120":
                sizeLabel = "96";

                ArrayList<Integer> rows10 = new ArrayList<>();
                {
                    rows10.add(16);
                    rows10.add(16);
                    rows10.add(16);
                    rows10.add(16);
                    rows10.add(16);
                    rows10.add(16);
                }
                ArrayList<Integer> baseBass10 = new ArrayList<>();
                {
                    baseBass10.add(0);
                    baseBass10.add(1);
                    baseBass10.add(2);
                    baseBass10.add(3);
                    baseBass10.add(4);
                    baseBass10.add(5);
                }

                // 6 rows of 16 is 96 buttons, matching label "96".
                bass.setupButtons(6, rows10, baseBass10, 16.5f);

                ArrayList<String> notesDimG = ChordSets.chordSet1;
                bass.resetNotes(notesDimG);
                bass.selectBassNotes(notesDimG);
                break;
            // An unrecognised size leaves the current grid and notes untouched but still sets the
            // label to "120".
            default:
                sizeLabel = "120";
                break;
        }

        // Labels are reloaded after the grid change, so they follow the note names the new layout
        // just set.
        loadBassSettings(prefs, bass);
        b_bass.setText(sizeLabel);
    }

    /**
     * Same write as saveBoolean, through an asynchronous apply.
     */
    public static void saveFlag(SharedPreferences prefs, String key, boolean flag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, flag);
        editor.apply();
        editor.apply();
    }

    /**
     * Stores the chosen set index globally, then loads and selects the note list for the "system"
     * preference ("c", "b" or "g"). Any other value returns the C system list and leaves keys
     * untouched.
     */
    public static ArrayList<String> buildKeyList(SharedPreferences prefs, ButtonsView keys, int setting) {
        Intrinsics.checkNotNullParameter(keys, "keys");

        // The set index is stored before the system is checked, so it changes even when the system
        // value is unrecognised.
        ChordSets.selectedSetIndex = setting;

        // This default is what an unrecognised "system" value returns.
        ArrayList<String> noteList = TrebleNoteNames.cSystemNotes();

        // The preference is read again for each comparison. It defaults to "c", so a missing key
        // selects the C system.
        if (Intrinsics.areEqual(prefs.getString("system", "c"), "c")) {
            noteList = TrebleNoteNames.cSystemNotes();
            keys.resetNotes(TrebleNoteNames.cSystemNotes());
            keys.selectNotesByName(TrebleNoteNames.cSystemNotes());
        } else if (Intrinsics.areEqual(prefs.getString("system", "c"), "b")) {
            noteList = TrebleNoteNames.bSystemNotes();
            keys.resetNotes(TrebleNoteNames.bSystemNotes());
            keys.selectNotesByName(TrebleNoteNames.bSystemNotes());
        } else if (Intrinsics.areEqual(prefs.getString("system", "c"), "g")) {
            noteList = TrebleNoteNames.gSystemNotes();
            keys.resetNotes(TrebleNoteNames.gSystemNotes());
            keys.selectNotesByName(TrebleNoteNames.gSystemNotes());
        }
        return noteList;
    }

    /**
     * Rewrites buttons.noteLabels in place, one label per entry of buttons.noteNames, at the same
     * index. Spelling comes from "note_type" and defaults to "abc". "doremi" gives solfège
     * syllables, "ruso" gives Cyrillic syllables, and anything else keeps the letter names. For
     * treble buttons, the "numbers" preference decides whether the last character stays on each
     * label.
     */
    public static void applyNoteLabels(SharedPreferences prefs, ButtonsView buttons) {
        Intrinsics.checkNotNullParameter(buttons, "buttons");

        String spelling = prefs.getString("note_type", "abc");
        ArrayList<String> labels = buttons.noteLabels;
        // One entry per note, so labels.set(i, ...) below has a slot for each index.
        labels.clear();
        // Copying the names first leaves an entry at every index, so labels.set(i, ...) below has
        // a slot for each note.
        labels.addAll(buttons.noteNames);

        if (Intrinsics.areEqual(spelling, "doremi")) {
            int i = 0;
            for (Object obj : buttons.noteNames) {
                int i2 = i + 1;

                // i becomes negative only after int overflow, and in that case throwIndexOverflow
                // raises an exception instead of writing a bad index.
                if (i >= 0) {
                    String note = (String) obj;
                    // Replacements are case-sensitive, and D is replaced before C on purpose. If C
                    // were replaced first, its "Do" would then have its D turned into "Re". None
                    // of the later syllables contain a capital that a later step replaces. For
                    // example, "C#4" becomes "Do#4" and "G3" becomes "Sol3".
                    String label = StringsKt.replace(note, "D", "Re", false);

                    label = StringsKt.replace(label, "C", "Do", false);
                    label = StringsKt.replace(label, "E", "Mi", false);
                    label = StringsKt.replace(label, "F", "Fa", false);
                    label = StringsKt.replace(label, "G", "Sol", false);
                    label = StringsKt.replace(label, "A", "La", false);
                    labels.set(i, StringsKt.replace(label, "B", "Si", false));

                    i = i2;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
        } else if (Intrinsics.areEqual(spelling, "ruso")) {
            int i = 0;
            for (Object obj : buttons.noteNames) {
                int i2 = i + 1;

                if (i >= 0) {
                    String note = (String) obj;
                    // The same letter order as the doremi branch is used. The Cyrillic syllables
                    // contain no Latin capitals, so a later replacement never alters an earlier
                    // one.
                    String label = StringsKt.replace(note, "D", "\u0420\u0435", false);

                    label = StringsKt.replace(label, "C", "\u0414\u043e", false);
                    label = StringsKt.replace(label, "E", "\u041c\u0438", false);
                    label = StringsKt.replace(label, "F", "\u0424\u0430", false);
                    label = StringsKt.replace(label, "G", "\u0421\u043e\u043b\u044c", false);
                    label = StringsKt.replace(label, "A", "\u041b\u044f", false);
                    labels.set(i, StringsKt.replace(label, "B", "\u0421\u0438", false));

                    i = i2;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
        } else {
            // Covers "abc" and any unknown value. The names copied above are copied again, so the
            // labels stay as the plain note names.
            labels.clear();
            labels.addAll(buttons.noteNames);
        }

        // Numbers are shown unless "numbers" is set to false. Bass buttons always keep their full
        // labels.
        boolean showNumbers = prefs.getBoolean("numbers", true);

        // Without numbers, the trailing octave digit is cut from each label.
        if (!buttons.bass && !showNumbers) {
            int i = 0;
            for (Object obj : buttons.noteNames) {
                int i2 = i + 1;

                if (i >= 0) {
                    Object obj2 = labels.get(i);
                    Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
                    // Exactly one trailing character is dropped. For example, "Do#4" becomes "Do#"
                    // and "A3" becomes "A". An empty label would make substring throw
                    // StringIndexOutOfBoundsException.
                    String labelText = ((String) obj2).substring(0, labels.get(i).length() - 1);
                    Intrinsics.checkNotNullExpressionValue(labelText, "substring(...)");
                    labels.set(i, labelText);
                    i = i2;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
        }
    }
}
