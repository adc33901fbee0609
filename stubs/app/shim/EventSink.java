// Stand-in for the measurement SDK's event sink: an event logged with its origin, name and parameters.
package app.shim;

import android.os.Bundle;

public interface EventSink {
    void onEventLogged(String origin, String name, Bundle params);
}
