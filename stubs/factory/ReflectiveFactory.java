// Stand-in for Gson's reflective constructors (mode 2 a no-argument Constructor, 3 a Class).
package factory;

public final class ReflectiveFactory implements objects.ObjectFactory {
    public final int mode;
    public final Object source;

    public ReflectiveFactory(int mode, Object source) {
        this.mode = mode;
        this.source = source;
    }
}
