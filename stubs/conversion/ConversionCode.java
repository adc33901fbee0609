// Stand-in for the enum switch map that app.compat.AppUtils.convertToResultCode reads.
package conversion;

public final class ConversionCode {
    private ConversionCode() {
    }

    /** The case index of value: the six known codes 0 to 5 give themselves, any other -1. */
    public static int ordinalOf(int value) {
        return value >= 0 && value <= 5 ? value : -1;
    }
}
