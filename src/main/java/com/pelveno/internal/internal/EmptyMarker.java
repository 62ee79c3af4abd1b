/*
 * Abstract class with no members, usable only as a shared supertype.
 */
package com.pelveno.internal.internal;

public abstract class EmptyMarker {

}
