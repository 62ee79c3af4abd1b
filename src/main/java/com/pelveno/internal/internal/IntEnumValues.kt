/*
 * Inline Int wrapper with named constants for 0 to 3; ONE is private.
 */
package com.pelveno.internal.internal

@JvmInline
value class IntEnumValues(val value: Int) {
    companion object {
        val ZERO = IntEnumValues(0)
        private val ONE = IntEnumValues(1)
        val TWO = IntEnumValues(2)
        val THREE = IntEnumValues(3)
    }
}
