package o1;

/**
 * Stand-in for Play Billing's BillingResult, under the shortened name the app's files use. Only
 * the response code is kept: 0 OK, 1 user cancelled, 2 service unavailable, 3 billing unavailable,
 * 6 error.
 */
public final class e_2 {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    /** The response code. */
    public final int a;

    public e_2(int responseCode) {
        this.a = responseCode;
    }
}
