/*
 * Memberless abstract class that can only be instantiated through a subclass.
 */
package com.pelveno.internal.internal;

public abstract class EmptyBase3
{
}
