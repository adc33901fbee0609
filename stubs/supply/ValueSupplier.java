// Stand-in for the dependency-injection Provider: supplies a value.
package supply;

public interface ValueSupplier {
    Object get();
}
