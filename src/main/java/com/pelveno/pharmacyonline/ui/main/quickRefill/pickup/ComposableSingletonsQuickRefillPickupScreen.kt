/*
 * Holds a preview lambda that builds a fixed UiState and passes it to QuickRefillPickUpContent, so
 * the layout renders without a view model or any real pickup data.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.pickup

import androidx.compose.runtime.Composable
import com.pelveno.pharmacyonline.ui.main.quickRefill.PickupTimeOptionsData

// Sample content for previewing the pickup screen with fixed options and no-op callbacks.
@kotlin.jvm.JvmField
public val quickRefillPickUpContentPreview: @Composable () -> Unit = @Composable {
    // Two options show both states side by side: the first is selected with a wait time of 5, the
    // second is unselected with a wait time of 0.
    val uiState =
        UiState(
            pickupTimeOptions =
                listOf(
                    PickupTimeOptionsData(
                        title = "Soonest available",
                        waitTime = 5,
                        isSelected = true,
                    ),
                    PickupTimeOptionsData(
                        title = "Tomorrow, after 3 pm, before close",
                        waitTime = 0,
                        isSelected = false,
                    ),
                ),
            isLoading = false,
            isButtonEnabled = true,
        )
    QuickRefillPickUpContent(
        uiState = uiState,
        onAction = {},
        onTitleBackPressed = {},
        onOpenCallPharmacy = {},
        onRemovePrescription = {},
    )
}
