/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package com.pelveno.internal.internal;

public interface MarkerInterface2 {
}
