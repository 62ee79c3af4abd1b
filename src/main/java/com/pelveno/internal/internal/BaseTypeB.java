/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.pelveno.internal.internal;

public abstract class BaseTypeB {
}
