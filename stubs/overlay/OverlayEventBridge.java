// Stand-in for the ads SDK's overlay event bridge: its token, pending state and event sender.
package overlay;

import java.util.HashMap;

public abstract class OverlayEventBridge {
    public String token;
    public Object pending;
    public boolean active;

    /** Sends the event with its parameters. */
    public abstract void sendEvent(HashMap params, String event);
}
