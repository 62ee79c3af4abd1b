/*
 * Single-method interface whose one operation, release, takes no arguments and returns nothing.
 */
package com.pelveno.internal.internal;

public interface Releasable {
    void release();
}
