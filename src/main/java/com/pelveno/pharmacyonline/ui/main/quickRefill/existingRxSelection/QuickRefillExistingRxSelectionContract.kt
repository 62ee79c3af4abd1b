/*
 * Defines the immutable state and the closed set of events for selecting prescriptions to refill;
 * UiState holds everything the screen renders, and UiEvent lists every input or navigation request
 * about it. Because UiState is a data class with defaults, new states come from copy, and a bare
 * UiState() means not loading, nothing listed or selected, Next disabled and no error.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection

import android.os.Bundle
import com.pelveno.internal.internal.PrescriptionAction
import com.pelveno.internal.internal.RefillType
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel
import com.pelveno.pharmacyonline.ui.main.quickRefill.QuickRefillHelpModel
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillManualRxData
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillPrescriptionData

interface QuickRefillExistingRxSelectionContract {
    /**
     * Selection is kept twice, as objects and as a Set of numbers where duplicates collapse;
     * nothing here keeps the two in step.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val prescriptionsList: List<RefillPrescriptionData> = emptyList(),
        val selectedPrescriptionsList: List<RefillPrescriptionData> = emptyList(),
        val isNextButtonEnabled: Boolean = false,
        val errorMessage: String? = null,
        val showErrorDialog: Boolean = false,

        val availableExistingRx: List<RefillPrescriptionData.ExistingRx> = emptyList(),
        val selectedRxNumbers: Set<String> = emptySet()
    )

    /**
     * Sealed, so a when over UiEvent can be exhaustive without else, and adding a subclass forces
     * every such when to handle it.
     */
    sealed class UiEvent {
        object NextClicked : UiEvent()
        object Home : UiEvent()
        object Back : UiEvent()
        object AddPrescription : UiEvent()

        data class RefillSelectionType(val selectionType: RefillType) : UiEvent()
        data class PrescriptionSelected(
            val prescription: RefillPrescriptionData,
            val isSelected: Boolean
        ) : UiEvent()
        data class PrescriptionSelectedByRxNumber(val rxNumber: String, val isSelected: Boolean) : UiEvent()


        data class ManualPrescriptionAdded(val manualRx: RefillManualRxData) : UiEvent()
        /**
         * The index is not bounds-checked here.
         */
        data class ManualPrescriptionEdited(val manualRx: RefillManualRxData, val index: Int) : UiEvent()
        data class EditPrescription(
            val prescription: RefillPrescriptionData,
            val action: PrescriptionAction
        ) : UiEvent()
        object ErrorDialogDismissed : UiEvent()
        /**
         * Pharmacy is nullable here but required for time selection.
         */
        data class NavigateToPharmacy(
            val pharmacy: PharmacyDetailModel?,
            val helpModel: QuickRefillHelpModel
        ) : UiEvent()

        data class NavigateToScanner(val cameraDenied: Boolean) : UiEvent()
        /**
         * Bundle does not override equals, so two of these events compare by Bundle reference.
         */
        data class NavigateToManual(val bundle: Bundle) : UiEvent()
        data class NavigateToTimeSelection(
            val pharmacy: PharmacyDetailModel,
            val helpModel: QuickRefillHelpModel
        ) : UiEvent()
    }
}
