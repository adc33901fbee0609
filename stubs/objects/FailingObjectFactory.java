// Stand-in for Gson's constructor that fails with a message (the type cannot be instantiated).
package objects;

public final class FailingObjectFactory implements ObjectFactory {
    public final String message;
    public final int mode;

    public FailingObjectFactory(String message, int mode) {
        this.message = message;
        this.mode = mode;
    }
}
