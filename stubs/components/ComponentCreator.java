// Stand-in for Firebase components' ComponentFactory (in the first commit: X3.d_2 in S3/h_2): builds a component from the container.
package components;

import app.core.ComponentLookup;

public interface ComponentCreator {
    Object create(ComponentLookup container);
}
