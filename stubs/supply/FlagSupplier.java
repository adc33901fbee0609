// Stand-in for the measurement SDK's flag supplier: supplies a flag value.
package supply;

public interface FlagSupplier {
    Object get();
}
