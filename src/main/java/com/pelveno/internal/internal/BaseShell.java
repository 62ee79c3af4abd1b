/*
 * Empty abstract base class with no members, for subclasses to extend.
 */
package com.pelveno.internal.internal;

public abstract class BaseShell {

}
