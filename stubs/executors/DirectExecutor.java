// Stand-in for the library's direct executor: runs each command at once on the calling thread.
package executors;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public final int mode;

    public DirectExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
