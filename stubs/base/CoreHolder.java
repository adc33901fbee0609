// Stand-in for the measurement SDK's holder of its core object.
package base;

public abstract class CoreHolder {
    public Object core;
}
