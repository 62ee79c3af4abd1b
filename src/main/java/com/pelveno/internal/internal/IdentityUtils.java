/*
 * Single static helper that returns its argument unchanged, null included.
 */
package com.pelveno.internal.internal;

abstract class IdentityUtils {
    public static Object identity(Object value) {
        return value;
    }
}
