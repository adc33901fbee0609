// Stand-in for AndroidX's AccessibilityViewCommand: an accessibility action performed on a view.
package accessibility;

import android.view.View;

/**
 * The view is the only argument here, while AndroidX's AccessibilityViewCommand.perform also
 * receives the command's arguments.
 */
public interface ViewCommand {
    /** Performs the action on view; true if it was handled. */
    boolean onAnimationUpdate(View view);
}
