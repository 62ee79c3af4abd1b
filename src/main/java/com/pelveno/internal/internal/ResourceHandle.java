/*
 * Contract with a single method for releasing what an implementation holds.
 */
package com.pelveno.internal.internal;

public interface ResourceHandle {

    void close();
}
