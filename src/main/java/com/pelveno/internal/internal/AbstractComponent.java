/*
 * Declares an empty package-private abstract base class with no members.
 */
package com.pelveno.internal.internal;

abstract class AbstractComponent {
}
