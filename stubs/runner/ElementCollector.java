// Stand-in for the library lambda that UiHelper.runAll hands to a ScopeRunner: it carries the items
// and the list the run fills with clean-up actions. Nothing in the app calls runAll; only the
// constructor that UiHelper.kt uses.
package runner;

import java.util.ArrayList;
import java.util.List;

public final class ElementCollector {
    public final List<?> items;
    /** The clean-up actions (suspending functions) that UiHelper.runAll runs afterwards. */
    public final ArrayList<?> cleanUps;
    public final Object completion;

    public ElementCollector(List<?> items, ArrayList<?> cleanUps, Object completion) {
        this.items = items;
        this.cleanUps = cleanUps;
        this.completion = completion;
    }
}
