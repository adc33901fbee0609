/*
 * A Runnable whose work is picked by the integer given to its constructor; MainActivityTask passes
 * id 0 as a top-panel toggle callback, and SettingsClickListener passes id 1 as a tutorial
 * callback.
 */
package app.ui;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

public final class DeferredTask implements Runnable {
    public final int $id;

    public DeferredTask(int i8) {
        this.$id = i8;
    }

    private final void noOp() {
    }

    @Override
    public final void run() {
        // Id 1 does nothing, while id 0 and every other id only read a static field.
        switch (this.$id) {
            case 0:
                String str = MainActivity.pendingMidiUri;
                return;
            case 1:
                break;
            default:
                int schedulerValue = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
        }
    }
}
