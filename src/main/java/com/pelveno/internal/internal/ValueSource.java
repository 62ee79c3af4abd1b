/*
 * Extends ValueStream with a getter for a current value, typed as Object.
 */
package com.pelveno.internal.internal;

public interface ValueSource extends ValueStream {
    Object getValue();
}
