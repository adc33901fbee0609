// Stand-in for the enum-name helper that app.compat.AppUtils.convertToResultCode uses in its
// error message.
package strings;

public final class ChordListBuilder {
    private ChordListBuilder() {
    }

    /** The name of the code value, here its number. */
    public static String nameOf(int value) {
        return String.valueOf(value);
    }
}
