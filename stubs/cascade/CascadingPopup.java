// Stand-in for AppCompat's CascadingMenuPopup: its sub-menu handler and its showing menu levels.
package cascade;

import android.os.Handler;

import java.util.ArrayList;

public abstract class CascadingPopup {
    public Handler handler;
    /** The showing levels (PopupLevel), outermost first. */
    public ArrayList levels;
}
