// Stand-in for Crashlytics' worker steps (continuations): mode 22 calls a Callable that gives the next task, mode 23 runs a Runnable.
// Mode 24 is AndroidX Fragment's result-registry provider: apply gives the registry of the target fragment's activity.
package actions;

import futures.Continuation;
import futures.Task;

import java.util.concurrent.Callable;

public final class TaskAction implements Continuation {
    public final int mode;
    public final Object target;

    public TaskAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public Task then(Task previous) throws Exception {
        switch (mode) {
            case 22:
                return (Task) ((Callable) target).call();
            case 23:
                ((Runnable) target).run();
                return util.Tasks.forResult(null);
            default:
                throw new IllegalStateException("No continuation for mode " + mode);
        }
    }

    /** Mode 24: the activity result registry of the fragment in target. */
    public Object apply(Object input) {
        if (mode != 24) {
            throw new IllegalStateException("No function for mode " + mode);
        }
        return ((androidx.fragment.app.Fragment) target).requireActivity().getActivityResultRegistry();
    }
}
