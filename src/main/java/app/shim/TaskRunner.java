/*
 * Runs one analytics lookup chosen by taskId and returns its value through an AtomicReference
 * shared with the caller. Ids 0 to 4 read a boolean, string, long, int or double flag for the
 * current app id, store it and call notify under the reference's monitor, so a thread waiting on
 * that same reference wakes once the value is set. Id 5 and every other id instead check the
 * service client's thread and state, take a snapshot, and submit a dispatch task that is given the
 * reference to fill later.
 */
package app.shim;

import android.os.Bundle;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunner implements Runnable {
    /**
     * Also serves as the lock: notify in run requires holding its monitor, which each synchronized
     * block provides.
     */
    public final AtomicReference result;
    public final AnalyticsComponent owner;
    public final int taskId;

    /**
     * marker is not stored, and app is not null-checked here, so a null owner fails only once run
     * reads it.
     */
    public TaskRunner(AnalyticsComponent app, AtomicReference result, int taskId, boolean marker) {
        this.taskId = taskId;
        this.owner = app;
        this.result = result;
    }

    public TaskRunner(AnalyticsComponent app, AtomicReference result, int taskId) {
        this.taskId = taskId;
        this.result = result;
        // A null app fails at construction.
        Objects.requireNonNull(app);
        this.owner = app;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                AtomicReference ref0 = result;
                synchronized (ref0) {
                    // finally makes notify happen even when reading the flag throws, so a waiter
                    // still wakes; the reference then keeps whatever value it held before.
                    try {
                        AnalyticsCore core = (AnalyticsCore) owner.core;
                        result.set(
                            core.config.getBooleanFlag(core.getAppInfo().getAppId(), Flags.booleanTestFlag)
                        );
                    } finally {
                        result.notify();
                    }
                }
                return;

            case 1:
                AtomicReference ref1 = result;
                synchronized (ref1) {
                    try {
                        AnalyticsCore core = (AnalyticsCore) owner.core;
                        result.set(
                            core.config.getStringFlag(core.getAppInfo().getAppId(), Flags.stringTestFlag)
                        );
                    } finally {
                        result.notify();
                    }
                }
                return;

            case 2:
                AtomicReference ref2 = result;
                synchronized (ref2) {
                    try {
                        AnalyticsCore core = (AnalyticsCore) owner.core;
                        result.set(
                            core.config.getLongFlag(core.getAppInfo().getAppId(), Flags.longTestFlag)
                        );
                    } finally {
                        result.notify();
                    }
                }
                return;

            case 3:
                AtomicReference ref3 = result;
                synchronized (ref3) {
                    try {
                        AnalyticsCore core = (AnalyticsCore) owner.core;
                        result.set(
                            core.config.getIntFlag(core.getAppInfo().getAppId(), Flags.intTestFlag)
                        );
                    } finally {
                        result.notify();
                    }
                }
                return;

            case 4:
                AtomicReference ref4 = result;
                synchronized (ref4) {
                    try {
                        AnalyticsCore core = (AnalyticsCore) owner.core;
                        result.set(
                            core.config.getDoubleFlag(core.getAppInfo().getAppId(), Flags.doubleTestFlag)
                        );
                    } finally {
                        result.notify();
                    }
                }
                return;

            // No value is set and nothing is notified here; the reference is handed to the
            // submitted task along with the stored bundle read from prefs.
            case 5: {
                base.CoreHolder s = owner;
                AnalyticsCore core = (AnalyticsCore) s.core;
                AnalyticsPrefs props = core.prefs;
                AnalyticsCore.assertInitialized(props);
                Bundle bundle = props.storedBundle.getValue();
                ServiceClient prefs = core.getServiceClient();
                // Both checks run before the snapshot is created, so a wrong thread or an
                // uninitialized client throws before anything is submitted.
                prefs.checkOnWorkerThread();
                prefs.checkInitialized();
                AppSnapshot fut = prefs.createSnapshot(false);
                prefs.submit(new dispatch.DispatchTask(prefs, result, fut, bundle, 8));
                return;
            }

            // Every id outside 0 to 5 lands here and requests the SGTM client type.
            default: {
                ServiceClient prefs = ((AnalyticsCore) owner.core).getServiceClient();
                ClientType group = ClientType.SGTM_CLIENT;
                ClientRequest info = ClientRequest.forType(group);
                prefs.checkOnWorkerThread();
                prefs.checkInitialized();
                AppSnapshot fut = prefs.createSnapshot(false);
                prefs.submit(new dispatch.DispatchTask(prefs, result, fut, info, 9));
                return;
            }
        }
    }
}
