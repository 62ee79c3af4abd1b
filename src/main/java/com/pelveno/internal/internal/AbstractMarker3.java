/*
 * Declares an empty, package-private abstract class that has no members.
 */
package com.pelveno.internal.internal;

abstract class AbstractMarker3 {}
