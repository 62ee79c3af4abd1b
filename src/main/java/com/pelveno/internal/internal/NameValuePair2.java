/*
 * Read-only contract exposing a name string and a value string.
 */
package com.pelveno.internal.internal;

public interface NameValuePair2 {
    String getName();

    String getValue();
}
