/*
 * Provides one eagerly created instance; the private constructor blocks outside construction.
 */
package com.pelveno.internal.internal;

public final class SharedInstance {
    public static final SharedInstance INSTANCE = new SharedInstance();

    private SharedInstance() {
    }

}
