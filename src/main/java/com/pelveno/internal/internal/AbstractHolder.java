/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.pelveno.internal.internal;

public abstract class AbstractHolder {
}
