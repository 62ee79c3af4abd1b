/*
 * Abstract class that declares no fields, constructors or methods.
 */
package com.pelveno.internal.internal;

public abstract class PlaceholderBase3
{
}
