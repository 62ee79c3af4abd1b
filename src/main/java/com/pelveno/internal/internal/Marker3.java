/*
 * Empty marker interface with no methods.
 */
package com.pelveno.internal.internal;

public interface Marker3 {
}
