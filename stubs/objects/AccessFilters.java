// Stand-in for Gson's reflection access filters.
package objects;

public final class AccessFilters {
    private AccessFilters() {
    }

    /** No filters are registered in this build, so every type is allowed and nothing is checked. */
    public static void evaluate() {
    }
}
