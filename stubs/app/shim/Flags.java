// Stand-in for the measurement SDK's config flags read by CallbackAdapter and TaskRunner.
package app.shim;

public final class Flags {
    public static final Flag cachedUriExpiry = new Flag();
    public static final Flag booleanTestFlag = new Flag();
    public static final Flag stringTestFlag = new Flag();
    public static final Flag longTestFlag = new Flag();
    public static final Flag intTestFlag = new Flag();
    public static final Flag doubleTestFlag = new Flag();

    private Flags() {
    }
}
