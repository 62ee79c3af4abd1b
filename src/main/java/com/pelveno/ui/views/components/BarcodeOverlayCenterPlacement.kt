package com.pelveno.ui.views.components

import androidx.compose.ui.layout.Placeable

/** Places the measured label shifted by half the difference of its two dimensions. */
internal class BarcodeOverlayCenterPlacement(
    private val placeable: Placeable
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Integer division truncates: with X0() = 201 and R0() = 40, xOffset = -(100 - 20) = -80
        // and yOffset = 80.
        val xOffset = -((placeable.X0() / 2) - (placeable.R0() / 2))
        // yOffset is always the negation of xOffset.
        val yOffset = -((placeable.R0() / 2) - (placeable.X0() / 2))
        scope.J(placeable, xOffset, yOffset)
    }
}
