/*
 * Three-valued state, SET, PENDING or NONE, with no further behavior.
 */
package com.pelveno.internal.internal;

public enum PendingState {
    SET,
    PENDING,
    NONE
}
