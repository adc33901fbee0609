// Stand-in for AndroidX Lifecycle's ProcessLifecycleOwner (lifecycle-process, which Maven Central
// does not serve): the lifecycle of the app as a whole. It follows the application's activities:
// ON_START when the first one starts, ON_RESUME when one resumes, and ON_PAUSE and ON_STOP 700 ms
// after the last one pauses or stops (so a configuration change is not seen as leaving the app).
// It attaches to the application on first get(); a new application (as each Robolectric test
// makes) starts a fresh lifecycle, as a new process would.
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static final long TIMEOUT_MS = 700;
    private static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();

    private LifecycleRegistry registry = new LifecycleRegistry(this);
    private Handler handler;
    private final Runnable delayedPauseAndStop = this::dispatchPauseAndStopIfNeeded;
    private Application attachedApp;
    private int startedCount;
    private int resumedCount;
    private boolean pauseSent = true;
    private boolean stopSent = true;

    private ProcessLifecycleOwner() {
    }

    public static LifecycleOwner get() {
        instance.attach();
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    private void attach() {
        Application app = ActivityThread.currentApplication();
        if (app == null || app == attachedApp) {
            return;
        }
        if (attachedApp != null) {
            handler.removeCallbacks(delayedPauseAndStop);
            registry = new LifecycleRegistry(this);
            startedCount = 0;
            resumedCount = 0;
            pauseSent = true;
            stopSent = true;
        }
        attachedApp = app;
        handler = new Handler(Looper.getMainLooper());
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                if (startedCount == 1 && stopSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                    stopSent = false;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedCount++;
                if (resumedCount == 1) {
                    if (pauseSent) {
                        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                        pauseSent = false;
                    } else {
                        handler.removeCallbacks(delayedPauseAndStop);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumedCount--;
                if (resumedCount == 0) {
                    handler.postDelayed(delayedPauseAndStop, TIMEOUT_MS);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                dispatchStopIfNeeded();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void dispatchPauseAndStopIfNeeded() {
        if (resumedCount == 0 && !pauseSent) {
            pauseSent = true;
            registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
        dispatchStopIfNeeded();
    }

    private void dispatchStopIfNeeded() {
        if (startedCount == 0 && pauseSent && !stopSent) {
            stopSent = true;
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }
}
