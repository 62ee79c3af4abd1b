/*
 * Empty final class with no members.
 */
package com.pelveno.internal.internal;

public final class ReservedHolder {
}
