package com.pelveno.internal.internal;

/**
 * Forwards each change from origin to the executor as a DistinctRunnable, so mapping and
 * comparison run on the executor. lastValue starts null and is read and written only under lock,
 * by those runnables.
 */
class DistinctObserver implements LiveDataObserver {

    final TaskExecutor executor;
    final Object lock;
    final MappingFunction function;
    final androidx.lifecycle.o result;
    Object lastValue;

    DistinctObserver(TaskExecutor executor, Object lock, MappingFunction function, androidx.lifecycle.o result) {
        this.executor = executor;
        this.lock = lock;
        this.function = function;
        this.result = result;
        this.lastValue = null;
    }

    @Override
    public void onChanged(final Object value) {
        executor.execute(new DistinctRunnable(this, value));
    }
}
