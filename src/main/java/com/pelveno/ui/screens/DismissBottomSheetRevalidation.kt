/*
 * Callable that hides the revalidation bottom sheet by setting its visibility state to false.
 */
package com.pelveno.ui.screens

import androidx.compose.runtime.MutableState

class DismissBottomSheetRevalidation(
    private val showBottomSheetRevalidation: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showBottomSheetRevalidation.value = false
    }
}
