// Stand-in for Crashlytics' controller: its report sender and its background worker (tasks.SerialExecutor).
package crash;

import futures.Task;

import java.util.concurrent.Executor;

public abstract class CrashController {
    public Reports reports;
    public tasks.SerialExecutor backgroundWorker;

    /** Sends the stored reports; this stand-in stores none, so the task is already complete. */
    public static Task flushReports(CrashController controller) {
        return util.Tasks.forResult(null);
    }

    public interface Reports {
        Task send(Executor executor, String sessionId);
    }
}
