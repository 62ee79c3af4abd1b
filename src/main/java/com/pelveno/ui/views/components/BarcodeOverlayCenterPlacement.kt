package com.pelveno.ui.views.components

import androidx.compose.ui.layout.Placeable

/** Places the measured label shifted by half the difference of its two dimensions. */
internal class BarcodeOverlayCenterPlacement(
    private val placeable: Placeable
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Integer division truncates: with a width of 201 and a height of 40, xOffset =
        // -(100 - 20) = -80 and yOffset = 80.
        val xOffset = -((placeable.width / 2) - (placeable.height / 2))
        // yOffset is always the negation of xOffset.
        val yOffset = -((placeable.height / 2) - (placeable.width / 2))
        with(scope) { placeable.place(xOffset, yOffset) }
    }
}
