/*
 * Empty abstract base class with no fields or methods of its own.
 */
package com.pelveno.internal.internal;

public abstract class AbstractSpec {
}
