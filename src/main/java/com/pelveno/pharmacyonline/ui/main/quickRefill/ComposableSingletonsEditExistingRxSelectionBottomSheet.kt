/*
 * Both sample screens render the same previewRxList output with no-op callbacks and a null
 * clear-all handler, so they differ only in which prescription numbers start out selected.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.pelveno.pharmacyonline.R

/**
 * Shared composable lambdas for the edit-existing-Rx bottom sheet: the close icon
 * and sample [EditExistingRxSelectionScreen] content built from [previewRxList].
 */
internal val editExistingRxCloseIcon: @Composable () -> Unit = {
    Image(painterResource(R.drawable.ic_close_blue_large), "close")
}

/**
 * An empty selectedIds set shows every entry unchecked.
 */
internal val editExistingRxNoSelectionPreview: @Composable () -> Unit = {
    val rxList = previewRxList()
    EditExistingRxSelectionScreen(
        rxList = rxList,
        selectedIds = emptySet(),
        onDone = { },
        onClearAll = null,
        onToggle = { },
    )
}

/**
 * Selects the first and third entries by rxNumber, so previewRxList must return at least three
 * items or the index lookup throws.
 */
internal val editExistingRxPartialSelectionPreview: @Composable () -> Unit = {
    val rxList = previewRxList()
    EditExistingRxSelectionScreen(
        rxList = rxList,
        selectedIds = setOf(rxList[0].rxNumber, rxList[2].rxNumber),
        onDone = { },
        onClearAll = null,
        onToggle = { },
    )
}
