// Stand-in for the ads SDK's network-log state holder.
package netlog;

public final class RequestLog {
    public static Object state;

    private RequestLog() {
    }
}
