/*
 * Formats whole doubles within Long range without a fractional part, so 3.0 becomes "3".
 */
package com.pelveno.internal.internal

internal object NumberFormatter {
    fun formatNumber(value: Double): String =
        if (value % 1.0 == 0.0 && value >= Long.MIN_VALUE.toDouble() && value < Long.MAX_VALUE.toDouble()) value.toLong().toString() else value.toString()
}
