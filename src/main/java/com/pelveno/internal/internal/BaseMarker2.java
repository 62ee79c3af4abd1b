/*
 * Empty abstract class declaring no fields or methods for subclasses.
 */
package com.pelveno.internal.internal;

public abstract class BaseMarker2 {

}
