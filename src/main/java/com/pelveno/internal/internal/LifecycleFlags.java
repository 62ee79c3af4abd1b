/*
 * Three independent flags for started, stopped and cancelled, each starting false and set by its
 * mark method with no way to clear it; nothing ties the order in which they are set.
 */
package com.pelveno.internal.internal;

class LifecycleFlags implements Indexable {

    private boolean started = false;
    private boolean stopped = false;
    private boolean cancelled = false;

    boolean isStopped() {
        return stopped;
    }

    boolean isStarted() {
        return started;
    }

    boolean isCancelled() {
        return cancelled;
    }

    void markStopped() {
        stopped = true;
    }

    void markStarted() {
        started = true;
    }

    void markCancelled() {
        cancelled = true;
    }

}
