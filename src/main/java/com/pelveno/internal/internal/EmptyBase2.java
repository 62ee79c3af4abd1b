/*
 * Abstract class with no members; subclasses gain only a common supertype.
 */
package com.pelveno.internal.internal;

public abstract class EmptyBase2 {

}
