/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.pelveno.internal.internal;

public interface EmptyMarker2 {
}
