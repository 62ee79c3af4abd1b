/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.pelveno.internal.internal;

public abstract class AbstractMarker {
}
