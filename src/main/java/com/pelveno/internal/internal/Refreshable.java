/*
 * Single-method contract for objects that can be told to refresh.
 */
package com.pelveno.internal.internal;

public interface Refreshable {
    void refresh();
}
