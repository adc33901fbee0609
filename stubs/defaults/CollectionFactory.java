// Stand-in for Gson's default collection and map constructors (modes 5 to 13).
package defaults;

public final class CollectionFactory implements objects.ObjectFactory {
    public final int mode;

    public CollectionFactory(int mode) {
        this.mode = mode;
    }
}
