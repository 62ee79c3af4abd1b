/*
 * Empty abstract base class that declares no fields or methods.
 */
package com.pelveno.internal.internal;

public abstract class BaseBuilder {
}
