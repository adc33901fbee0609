// Stand-in for Firebase analytics-connector rules: c holds the origins that may not register a listener.
package V3;

import java.util.Collections;
import java.util.Set;

public final class a_2 {
    /** No origins are barred in this stand-in. */
    public static final Set c = Collections.emptySet();

    private a_2() {
    }
}
