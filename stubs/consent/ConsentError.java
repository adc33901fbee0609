// Stand-in for the User Messaging Platform's FormError: the error code and message of a consent
// request or form that failed.
package consent;

public final class ConsentError {
    public final int code;
    public final String message;

    public ConsentError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
