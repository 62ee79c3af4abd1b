package com.pelveno.internal.internal;

/**
 * Holds objects in a ThreadLocal.
 */
public class ThreadLocalHolder {
    /**
     * Each thread sees its own value; a thread that never set one gets null.
     */
    final ThreadLocal threadLocal = new ThreadLocal<>();

}
