/*
 * Declares an empty package-private abstract class with no members.
 */
package com.pelveno.internal.internal;

abstract class EmptyAbstractBase {}
