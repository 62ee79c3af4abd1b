package com.pelveno.ui.views.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/** Measures the checkout label with unbounded width and places it with BarcodeOverlayCenterPlacement. */
internal class BarcodeOverlayCenterLayout : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    /**
     * Called by the layout modifier on the rotated label, so the size reported here is what the
     * Row sees.
     */
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // The width limit is lifted, so the single-line, non-wrapping label is measured at its
        // full length and is not cut to the Box.
        val placeable = measurable.measure(constraints.copy(maxWidth = Int.MAX_VALUE))
        // The label is turned a quarter, so its height is the width it takes and its width the
        // height.
        return scope.layout(
            placeable.height,
            placeable.width,
            placementBlock = BarcodeOverlayCenterPlacement(placeable)
        )
    }
}
