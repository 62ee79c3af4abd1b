/*
 * Measures each child with the incoming constraints unchanged and sizes the layout to the widest
 * and tallest child. All children are placed at the top-left corner in order, so later ones draw
 * over earlier ones.
 */
package com.pelveno.internal.internal

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

object SimpleLayoutMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // For children of 100x20 and 60x40, the layout is 100x40. With no children both sizes fall
        // back to 0.
        val placeables = measurables.map { it.measure(constraints) }
        val placeableWidth = placeables.maxOfOrNull { it.width } ?: 0
        val placeableHeight = placeables.maxOfOrNull { it.height } ?: 0
        return layout(
            width = placeableWidth,
            height = placeableHeight
        ) {
            // placeRelative mirrors the position in right-to-left layouts.
            placeables.forEach { placeable -> placeable.placeRelative(0, 0) }
        }
    }
}
