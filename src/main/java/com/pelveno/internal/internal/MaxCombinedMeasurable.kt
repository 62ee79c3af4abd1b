/*
 * Combines two ox8 values into one that answers each of its four Int queries with the larger of
 * the two results. For example, results of 10 and 14 give 14.
 */
package com.pelveno.internal.internal

internal class MaxCombinedHorizontalMeasurable(
    private val first: ox8,
    private val second: ox8
) : ox8 {

    override fun a(context: ap1): Int =
        maxOf(first.a(context), second.a(context))

    override fun b(context: ap1): Int =
        maxOf(first.b(context), second.b(context))

    override fun c(context: ap1, mode: fs3): Int =
        maxOf(first.c(context, mode), second.c(context, mode))

    override fun d(context: ap1, mode: fs3): Int =
        maxOf(first.d(context, mode), second.d(context, mode))

    /**
     * Order matters: (a, b) and (b, a) are not equal, and hashCode weights the second value by 31
     * to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaxCombinedHorizontalMeasurable) return false
        return other.first == first && other.second == second
    }

    override fun hashCode(): Int = first.hashCode() + 31 * second.hashCode()

    override fun toString(): String = "($first \u222a $second)"
}
