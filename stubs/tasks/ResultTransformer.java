// Stand-in for Play services' SuccessContinuation: the next task, built from a result.
package tasks;

import futures.Task;

public interface ResultTransformer {
    Task onSettingsLoaded(Object result);
}
