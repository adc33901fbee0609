// Stand-in for an ads SDK result value.
package adresults;

public final class AdResult {
}
