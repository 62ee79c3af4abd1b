/*
 * Empty abstract class; it declares no members and cannot itself be instantiated.
 */
package com.pelveno.internal.internal;

public abstract class Placeholder {
}
