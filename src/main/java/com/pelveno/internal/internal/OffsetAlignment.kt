/*
 * Adds the stored offset to two coordinates read from the anchor bounds, then fits each axis with
 * placeHorizontally or placeVertically. The sizes for each axis come from the upper and lower 32
 * bits of each packed Long.
 */
package com.pelveno.internal.internal

/**
 * Places content at [offset] relative to the anchor bounds, fitted to the available size.
 */
class OffsetAlignment(
    private val offset: PackedPoint
) : TimestampResolver {
    public override fun resolve(anchorBounds: ri3, windowSize: Long, layoutDirection: fs3, contentSize: Long): PackedPoint {
        val x: Int = anchorBounds.g() + offset.x
        val y: Int = anchorBounds.i() + offset.y

        val adjustedX: Int = placeHorizontally(
            x,
            (contentSize shr 32).toInt(),
            (windowSize shr 32).toInt(),
            layoutDirection == fs3.Ltr
        )
        val adjustedY: Int = placeVertically(
            y,
            (contentSize and 0xFFFFFFFFL).toInt(),
            (windowSize and 0xFFFFFFFFL).toInt()
        )

        // Masking y keeps the sign bits of a negative value from overwriting x in the upper half.
        return PackedPoint((adjustedX.toLong() shl 32) or (adjustedY.toLong() and 0xFFFFFFFFL))
    }
}
