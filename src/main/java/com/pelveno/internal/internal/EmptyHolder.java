/*
 * Final class with no members; it carries no state or behaviour.
 */
package com.pelveno.internal.internal;

public final class EmptyHolder {
}
