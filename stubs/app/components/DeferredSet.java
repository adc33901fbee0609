// Stand-in for Firebase components' LazySet: providers kept in pending until the set is resolved.
package app.components;

import java.util.HashSet;
import java.util.Set;

public final class DeferredSet {
    /** The values once resolved, else null. */
    public Set resolved;
    /** The providers (app.inject.ValueProvider) waiting while unresolved. */
    public final Set pending = new HashSet();
}
