// Stand-in for the Google Mobile Ads SDK's AdError: an error code, a message and the domain
// that reports it.
package j2;

public class a_2 {
    public final int code;
    public final String message;
    /**
     * Unlike AdError, this stub has no cause.
     */
    public final String domain;

    public a_2(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "code: " + code + ", message: " + message + ", domain: " + domain;
    }
}
