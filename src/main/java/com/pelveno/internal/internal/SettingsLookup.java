/*
 * Looks up a value by a string key and a variant object.
 */
package com.pelveno.internal.internal;

public interface SettingsLookup {
    Object lookup(String str, Object variant);
}
