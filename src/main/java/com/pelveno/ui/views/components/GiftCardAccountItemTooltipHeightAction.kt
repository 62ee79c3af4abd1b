/*
 * Writes the height in pixels from the given layout coordinates into shared state, where other
 * code holding that same state can read it.
 */
package com.pelveno.ui.views.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/** Stores the measured tooltip height. */
internal class GiftCardAccountItemTooltipHeightAction(
    private val tooltipHeightPx: MutableState<Int>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        tooltipHeightPx.value = coordinates.size.height
    }
}
