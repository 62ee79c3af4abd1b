/*
 * An abstract class with no fields or methods.
 */
package com.pelveno.internal.internal;

public abstract class PlaceholderBase {
}
