/*
 * Writes the column's y position into shared state each time it is invoked, truncated toward zero
 * to an Int, so 12.7 is stored as 12.
 */
package com.pelveno.ui.views.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import com.pelveno.internal.internal.position

/** Stores the y position of the tooltip anchor column. */
internal class GiftCardAccountItemColumnTopAction(
    private val columnTopPx: MutableState<Int>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        columnTopPx.value = coordinates.position().y.toInt()
    }
}
