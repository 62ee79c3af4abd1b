/*
 * Stores a unit tag in the upper 32 bits of a Long. toString matches the three known tags and
 * reports any other value as Invalid.
 */
package com.pelveno.internal.internal

@JvmInline
public value class TextSizeUnit
constructor(private val packedValue: Long) {
    public companion object {
        public val Unspecified: TextSizeUnit = TextSizeUnit(0L)

        public val Sp: TextSizeUnit = TextSizeUnit(1L shl 32)

        public val Em: TextSizeUnit = TextSizeUnit(2L shl 32)
    }

    override fun toString(): String = when {
        this == Sp -> "Sp"
        this == Em -> "Em"
        this == Unspecified -> "Unspecified"
        else -> "Invalid"
    }
}
