package com.pelveno.pharmacyonline.ui.main.quickRefill.review

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelveno.internal.internal.ProgressIndicator
import com.pelveno.internal.internal.QuickRefillPrescriptionCard
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillPrescriptionData

/**
 * Screen body for the quick refill review. It shows either the loading indicator or the list,
 * depending on state.isLoading, and passes every callback through unchanged to the list rows.
 * The rows run in a fixed order, which sets the order of the sections.
 */
@Composable
internal fun QuickRefillReviewContent(
    state: UiState,
    modifier: Modifier,
    onEditPharmacyClicked: () -> Unit,
    localContext: Context,
    onEditPickupClicked: () -> Unit,
    onAddPrescriptionClicked: () -> Unit,
    onEditPrescription: (RefillPrescriptionData) -> Unit,
    onRemovePrescription: (RefillPrescriptionData) -> Unit,
    onSubmitClicked: () -> Unit,
) {
    if (state.isLoading) {
        ProgressIndicator()
        return
    }
    LazyColumn(
        modifier = modifier.fillMaxSize().padding(horizontal = 16.dp),
        contentPadding = PaddingValues(bottom = 24.dp)
    ) {
        item { ReviewTitleItem() }
        item { QuickRefillPharmacySection(state, onEditPharmacyClicked, localContext)(this) }
        item { QuickRefillPickupSection(state, onEditPickupClicked, localContext)(this) }
        item { PickupHoursHeaderItem() }
        val pharmacyHours = state.pharmacyHours
        items(pharmacyHours.size) { index -> StringItemContent(pharmacyHours)(this, index) }
        item { HolidayHoursItem() }
        item { PrescriptionsHeaderItem(state, localContext)(this) }
        item { AddPrescriptionItem(onAddPrescriptionClicked)(this) }
        // Only manually entered prescriptions can be edited; every entry can be removed.
        val prescriptions = state.prescriptions
        items(prescriptions.size) { index ->
            val data = prescriptions[index]
            QuickRefillPrescriptionCard(
                prescription = data,
                onEdit = if (data is RefillPrescriptionData.ManualRx) ({ onEditPrescription(data) }) else null,
                onRemove = { onRemovePrescription(data) }
            )
            Spacer(Modifier.height(6.dp))
        }
        item { ConfirmItem(onSubmitClicked, state)(this) }
    }
}
