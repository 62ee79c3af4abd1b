package com.pelveno.internal.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class SerialTaskExecutor implements Executor {

    private final ExecutorService executorService;

    private final Object lock = new Object();

    private Task lastTask = Tasks.forResult(null);

    /*package*/ SerialTaskExecutor(ExecutorService executor) {
        executorService = executor;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Posts a runnable to the executor.
     *
     * @param runnable the runnable to execute.
     * @return the task that encapsulates execution of the runnable.
     */
    public Task postRunnable(final Runnable runnable) {
        synchronized (lock) {
            lastTask = lastTask.continueWithTask(executorService,
                    task -> {
                        runnable.run();
                        return Tasks.forResult(null);
                    });

            return lastTask;
        }
    }

    /**
     * Submits a callable to the executor.
     *
     * @param callable the callable to execute.
     * @return the task that encapsulates execution of the callable.
     */
    public Task submitCallable(final Callable callable) {
        synchronized (lock) {
            lastTask = lastTask.continueWithTask(executorService,
                    task -> (Task) callable.call());

            return lastTask;
        }
    }

    @Override
    public void execute(Runnable command) {
        executorService.execute(command);
    }
}
