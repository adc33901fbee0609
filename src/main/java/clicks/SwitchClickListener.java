/*
 * Closes the activity it was built with when its view is clicked; the constructor accepts only
 * kind 3 and throws for any other.
 */
package clicks;

import android.app.Activity;
import android.view.View;

/**
 * Click listeners merged by the build; kind 3 is SongInfoActivity's back button, which closes the
 * activity.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public SwitchClickListener(int kind, Activity activity) {
        if (kind != 3) {
            throw new IllegalArgumentException("No click listener of kind " + kind);
        }
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
