package com.pelveno.ui.views.components

import androidx.compose.ui.unit.IntOffset
import com.pelveno.internal.internal.Density

/** Offsets the tooltip by the given x and by the computed y shifted down. */
internal class GiftCardAccountItemOffsetAction(
    private val xOffsetPx: Int,
    private val computedYOffsetPx: Int,
    private val downShiftPx: Int
) : (Density) -> IntOffset {
    /**
     * density is not used. With computedYOffsetPx = 100 and downShiftPx = 8, the tooltip sits at y
     * = 108.
     */
    override fun invoke(density: Density): IntOffset =
        IntOffset(
            x = xOffsetPx,
            y = computedYOffsetPx + downShiftPx
        )
}
