/*
 * Predicate that reports whether the revalidation bottom sheet state is currently visible.
 */
package com.pelveno.ui.screens

import com.pelveno.internal.internal.SheetState

private class SheetStateCheck(
    private val sheetStateRevalidation: SheetState
)

    :
    () -> Boolean {
    override fun invoke(): Boolean {
        return sheetStateRevalidation.isVisible
    }
}
