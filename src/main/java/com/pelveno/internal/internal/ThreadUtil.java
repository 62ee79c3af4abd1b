/*
 * Captures the main looper's thread ID once, when the class initializes, and returns that cached
 * value.
 */
package com.pelveno.internal.internal;

import android.os.Looper;

public abstract class ThreadUtil {
    private static final long mainThreadId;

    static {
        // Stays -1 if looking up the main looper thread throws.
        long id = -1L;
        try {
            id = Looper.getMainLooper().getThread().getId();
        } catch (Exception ignored) {
        }
        mainThreadId = id;
    }

    public static final long getMainThreadId() {
        return mainThreadId;
    }
}
