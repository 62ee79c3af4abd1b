/*
 * Keeps the state of the quick-refill screen where the user picks prescriptions they already have
 * and adds manual ones, then decides where to go next. All screen data lives in one immutable
 * UiState inside a StateFlow, and every change is made through update with a copied state.
 * One-time navigation requests go out through a SharedFlow. The prescription list mixes ManualRx
 * entries, which always count toward the refill, with ExistingRx entries, which count only while
 * their rxNumber is in the selected list. Loaded results, user events and saved-state restores all
 * go through updateStateWithSelections or calculateNextButtonEnabled, so the Next button and the
 * derived selection fields stay in step.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.OrderApi
import com.pelveno.internal.internal.PharmacyApi
import com.pelveno.internal.internal.PrescriptionAction
import com.pelveno.internal.internal.RefillApi
import com.pelveno.internal.internal.RefillType
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.RxPrescriptionsViewModel
import com.pelveno.internal.internal.SessionManager
import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryModel
import com.pelveno.pharmacyonline.ui.main.quickRefill.QuickRefillHelpModel
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillExistingRxData
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillManualRxData
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillPrescriptionData
import com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection.QuickRefillExistingRxSelectionContract.UiEvent
import com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection.QuickRefillExistingRxSelectionContract.UiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for QuickRefill Existing RX Selection
 * Handles business logic, state management, and navigation events
 */
class QuickRefillExistingRxSelectionViewModel(
    rxApi: RefillApi,
    val sessionManager: SessionManager,
    cacheService: CacheService,
    orderApi: OrderApi,
    val pharmacyApi: PharmacyApi,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : RxPrescriptionsViewModel(
    rxApi,
    cacheService,
    sessionManager,
    orderApi,
    pharmacyApi,
    getRemoteConfigValueUseCase
) {

    // State Management with StateFlow
    private val _uiState = MutableStateFlow(UiState())
    /**
     * Views read state from here; the private mutable flow is the only place the state is written.
     */
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // Event Management with SharedFlow
    private val _uiEvent = MutableSharedFlow<UiEvent>()
    /**
     * The flow is built with no replay and no buffer, so emit waits for active collectors and an
     * event emitted while nothing collects is dropped rather than delivered later.
     */
    val uiEvent: SharedFlow<UiEvent> = _uiEvent.asSharedFlow()
    
    /**
     * Only delegates to the base class; the StateFlow fields here need no setup.
     */
    override fun initMutableLiveData() {
        super.initMutableLiveData()
    }
    
    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()
    }

    // Event Handler - Single entry point for all UI events
    fun handleEvent(event: UiEvent) {
        // The when covers every UiEvent subtype. The Navigate events are only emitted by this
        // class, so receiving one here does nothing.
        when (event) {
            is UiEvent.PrescriptionSelected -> {
                // Selection is keyed on rxNumber, not on object identity, so a re-created
                // ExistingRx for the same prescription still matches.
                handlePrescriptionSelection(event.prescription, event.isSelected)
            }

            is UiEvent.PrescriptionSelectedByRxNumber -> {
                handlePrescriptionSelectionByRxNumber(event.rxNumber, event.isSelected)
            }

            is UiEvent.EditPrescription -> {
                handleEditPrescription(event.prescription, event.action)
            }

            is UiEvent.NextClicked -> {
                handleNextClicked()
            }

            is UiEvent.RefillSelectionType -> {
                handleRefillSelectionType(event.selectionType)
            }

            is UiEvent.ErrorDialogDismissed -> {
                handleErrorDialogDismissed()
            }

            is UiEvent.ManualPrescriptionAdded -> addManualPrescription(event.manualRx)

            is UiEvent.ManualPrescriptionEdited -> editManualPrescription(event.manualRx, event.index)

            is UiEvent.Home,
            is UiEvent.Back,
            is UiEvent.AddPrescription -> {
                // Home, Back and AddPrescription need no state change; they are passed back
                // unchanged so the screen performs the navigation.
                viewModelScope.launch {
                    _uiEvent.emit(event)
                }
            }

            is UiEvent.NavigateToManual,
            is UiEvent.NavigateToScanner,
            is UiEvent.NavigateToPharmacy,
            is UiEvent.NavigateToTimeSelection -> {}
        }
    }

    private fun handlePrescriptionSelection(prescription: RefillPrescriptionData, isSelected: Boolean) {
        // A ManualRx has no rxSummaryItemModel, so the target is null and no ExistingRx entry in
        // the selected list can match it.
        val targetRxNumber = (prescription as? RefillPrescriptionData.ExistingRx)
            ?.rxSummaryItemModel?.rxNumber

        // update may retry its lambda when writes race, which is why the selection is rebuilt from
        // currentState inside the lambda rather than captured beforehand.
        _uiState.update { currentState ->
            val currentSelected = currentState.selectedPrescriptionsList.toMutableList()

            if (isSelected) {
                val alreadySelected = currentSelected.any { 
                    it is RefillPrescriptionData.ExistingRx && 
                    it.rxSummaryItemModel.rxNumber == targetRxNumber
                }
                // Prevents duplicates. Selecting rx 123 twice leaves a single entry for 123.
                if (!alreadySelected) {
                    currentSelected.add(prescription)
                }
            } else {
                // Deselecting removes every ExistingRx with that rxNumber, so stray duplicates
                // also go away.
                currentSelected.removeAll { 
                    it is RefillPrescriptionData.ExistingRx && 
                    it.rxSummaryItemModel.rxNumber == targetRxNumber
                }
            }

            updateStateWithSelections(currentState, currentSelected)
        }
    }

    private fun handlePrescriptionSelectionByRxNumber(rxNumber: String, isSelected: Boolean) {
        // Uses the ExistingRx instance from the loaded list rather than building a new one, so the
        // selected entry carries the same summary data and patient names.
        _uiState.update { currentState ->
            val prescriptionToUpdate = currentState.prescriptionsList
                .filterIsInstance<RefillPrescriptionData.ExistingRx>()
                .find { it.rxSummaryItemModel.rxNumber == rxNumber } ?: return@update currentState

            val updatedSelected = currentState.selectedPrescriptionsList.toMutableList()

            if (isSelected) {
                val alreadySelected = updatedSelected.any {
                    it is RefillPrescriptionData.ExistingRx && it.rxSummaryItemModel.rxNumber == rxNumber
                }
                if (!alreadySelected) {
                    updatedSelected.add(prescriptionToUpdate)
                }
            } else {
                updatedSelected.removeAll {
                     it is RefillPrescriptionData.ExistingRx && it.rxSummaryItemModel.rxNumber == rxNumber
                }
            }

            updateStateWithSelections(currentState, updatedSelected)
        }
    }

    private fun handleEditPrescription(prescription: RefillPrescriptionData, action: PrescriptionAction) {
        when (action) {
            PrescriptionAction.Edit -> {
                // Edit is expected only for manual entries; an ExistingRx here makes the cast
                // throw.
                val manualRx = prescription as RefillPrescriptionData.ManualRx
                val bundle = android.os.Bundle().apply {
                    putInt("QUICK_REFILL_SELECTION_TYPE", manualRx.refillRxSelectionType.code)
                    // indexOf compares by equals and gives -1 when the entry is absent.
                    // editManualPrescription later ignores such out-of-range indexes.
                    putInt("EDIT_OBJ_INDEX", _uiState.value.prescriptionsList.indexOf(prescription))
                    putString("PATIENT_NAME", manualRx.patientName)
                    putString("RX_NUMBER", manualRx.rxNumber)
                }
                viewModelScope.launch {
                    _uiEvent.emit(UiEvent.NavigateToManual(bundle))
                }
            }

            PrescriptionAction.Remove -> {
                removePrescription(prescription)
            }
        }
    }

    private fun handleNextClicked() {
        viewModelScope.launch {
            // Reads one snapshot of the state so the manual and selected lists come from the same
            // moment.
            val currentState = _uiState.value
            // Convert ViewModel data models to Flow data models
            val flowManualRxList = ArrayList<RefillManualRxData>()
            val flowExistingRxList = ArrayList<RefillExistingRxData>()
            
            // Process current list and only include manual and selected items
            currentState.prescriptionsList.forEach { itemData ->
                when (itemData) {
                    is RefillPrescriptionData.ManualRx -> flowManualRxList.add(
                        RefillManualRxData(
                            refillRxSelectionType = itemData.refillRxSelectionType,
                            patientName = itemData.patientName,
                            rxNumber = itemData.rxNumber
                        )
                    )

                    is RefillPrescriptionData.ExistingRx -> {
                        // Only add if it exists in the selected list
                        if (containsExistingRx(currentState.selectedPrescriptionsList, itemData.rxSummaryItemModel.rxNumber)) {
                            // Only existing prescriptions whose rxNumber is still selected are
                            // sent on, in the order of the displayed list rather than the order in
                            // which they were selected.
                            flowExistingRxList.add(
                                RefillExistingRxData(
                                    refillRxSelectionType = RefillType.Existing,
                                    rxSummaryItemModel = itemData.rxSummaryItemModel,
                                    patientName = itemData.patientName,
                                    lastName = itemData.lastName
                                )
                            )
                        }
                    }
                }
            }

            // With nothing to refill, the error dialog is shown and no pharmacy lookup is made.
            if (flowManualRxList.isEmpty() && flowExistingRxList.isEmpty()) {
                _uiState.update { it.copy(showErrorDialog = true) }
                return@launch
            }

            // Determine eligible pharmacy lookup
            val lastFourRxNumber = flowManualRxList.map { it.rxNumber.takeLast(4) }
                .plus(flowExistingRxList.map { it.rxSummaryItemModel.facilityId })

            if (lastFourRxNumber.isNotEmpty()) {
                // distinct drops repeated keys before joining, so keys 4567, 4567 and 12 become
                // the query string 4567,12.
                val strFacilityIds = lastFourRxNumber.distinct().joinToString(",")
                // The callback runs inside the lookup's coroutine. It launches its own coroutine
                // to emit the event, so emitting never holds up the lookup's finally block.
                getDefaultPharmacyFromFacilityIds(strFacilityIds) { pharmacy ->
                    val helpModel = QuickRefillHelpModel(pharmacy, flowManualRxList, flowExistingRxList)
                    viewModelScope.launch {
                        // When no pharmacy was found, the user is sent to choose one. Otherwise a
                        // default pharmacy is chosen and the flow skips ahead to time selection.
                        if (pharmacy == null) {
                            _uiEvent.emit(UiEvent.NavigateToPharmacy(null, helpModel))
                        } else {
                            _uiEvent.emit(UiEvent.NavigateToTimeSelection(pharmacy, helpModel))
                        }
                    }
                }
            }
        }
    }

    private fun handleRefillSelectionType(selectionType: RefillType) {
        viewModelScope.launch {
            when (selectionType) {
                RefillType.Manual -> {
                    // An EDIT_OBJ_INDEX of -1 marks the manual screen as adding a new entry
                    // instead of editing an existing one.
                    val bundle = android.os.Bundle().apply {
                        putInt("QUICK_REFILL_SELECTION_TYPE", RefillType.Manual.code)
                        putInt("EDIT_OBJ_INDEX", -1)
                        putBoolean("QUICK_REFILL_MANUAL_BACK", true)
                    }
                    _uiEvent.emit(UiEvent.NavigateToManual(bundle))
                }
                RefillType.Scan -> {
                    _uiEvent.emit(UiEvent.NavigateToScanner(false))
                }
                else -> {}
            }
        }
    }

    private fun handleErrorDialogDismissed() {
        // Same effect as errorDialogDismissed and resetErrorDialogState; all three only clear the
        // dialog flag.
        _uiState.update { it.copy(showErrorDialog = false) }
    }

    // Initialization Methods - Business logic for setting up initial state

    fun loadPrescriptions() {
        viewModelScope.launch {
            // The flag is set in a launched coroutine, so it may change just after
            // fetchPrescriptions starts. updatePrescriptionsList clears it when results arrive.
            _uiState.update { it.copy(isLoading = true) }
        }
        fetchPrescriptions()
    }

    fun onPrescriptionsLoaded(rxSummaryList: List<RxSummaryModel>) {
        // The selection snapshot marks each new ExistingRx as selected when its rxNumber was
        // already chosen, so a reload keeps earlier choices visible.
        val currentState = _uiState.value
        // For example, take A (newest, 0 refills left), B (older, 2 left) and C (oldest, no refill
        // count). Sorting gives A, B, C, and grouping gives true: B, C and false: A. The final
        // order is therefore B, C, A.
        val processedPrescriptions =
            rxSummaryList
                // 1. Flatten nested lists: Create a single list of ExistingRx from all summaries
                .flatMap { rxSummaryModel ->
                    rxSummaryModel.rxList
                        // 2. Filter out items that are not refillable or are hidden
                        .filter { it.isRefillable && !it.isHidden }
                        // 3. Map each RxItem to ExistingRx with necessary metadata
                        .map { rxItem: RxSummaryItemModel ->
                            RefillPrescriptionData.ExistingRx(
                                refillRxSelectionType = RefillType.Existing,
                                rxSummaryItemModel = rxItem,
                                patientName = rxSummaryModel.patient.patientFullName,
                                lastName = rxSummaryModel.patient.patientLastName,
                                isSelected = containsExistingRx(currentState.selectedPrescriptionsList, rxItem.rxNumber)
                            )
                        }
                }
                // 4. Sort: Primary key = Recency (Descending), Secondary = Refillability (Active first)
                .sortedWith(
                    compareByDescending<RefillPrescriptionData.ExistingRx> { it.rxSummaryItemModel.lastFilledDate } // Recency: Newest date first
                        .thenBy { (it.rxSummaryItemModel?.refillRemaining ?: Double.MAX_VALUE) == 0.0 } // Items with 0 remaining sort last
                )
                // 5. Partition: Group the fully sorted list into two groups
                .groupBy { (it.rxSummaryItemModel?.refillRemaining ?: Double.MAX_VALUE) > 0.0 }
        
        // 6. Extract groups: Since all items match the outer sort, groupBy preserves order.
        val activeRx = processedPrescriptions[true] ?: emptyList()
        // A null refill count is treated as unlimited and lands in the active group. Only a count
        // of zero or less is treated as due.
        val refillDueRx = processedPrescriptions[false] ?: emptyList()
        
        // 7. Combine: refillDueRx goes at the end
        val finalPrescriptions = activeRx + refillDueRx

        // Stores the result while keeping manual entries, so a reload never drops prescriptions
        // the user typed in.
        updatePrescriptionsList(finalPrescriptions)
    }

    fun initializeWithSelectedPrescriptions(selectedPrescriptions: List<RefillPrescriptionData>) {
        // Merges into the existing selection with the same rxNumber dedupe as manual selection.
        // Manual prescriptions passed in are ignored here.
        _uiState.update { currentState ->
            val updatedSelected = currentState.selectedPrescriptionsList.toMutableList()
            
            selectedPrescriptions.forEach { prescription ->
                if (prescription is RefillPrescriptionData.ExistingRx) {
                    val alreadySelected = updatedSelected.any {
                        it is RefillPrescriptionData.ExistingRx &&
                        it.rxSummaryItemModel.rxNumber == prescription.rxSummaryItemModel.rxNumber
                    }
                    if (!alreadySelected) {
                        updatedSelected.add(prescription)
                    }
                }
            }
            
            updateStateWithSelections(currentState, updatedSelected)
        }
    }

    fun restoreInstanceState(savedInstanceState: android.os.Bundle) {
        // Reads the JSON written by saveInstanceState under the same "list" key. A missing or
        // empty string leaves the state unchanged.
        savedInstanceState.getString("list")?.takeIf { it.isNotEmpty() }?.let { listString ->
            val typeToken = object : com.google.gson.reflect.TypeToken<List<RefillManualRxData>>() {}.type
            val flowListModel: List<RefillManualRxData> = Gson().fromJson(listString, typeToken)

            // Inserting the reversed list one item at a time at index 0 keeps the saved order
            // ahead of any loaded entries. Restoring M1, M2 gives M1, M2 followed by the rest.
            flowListModel.takeIf { it.isNotEmpty() }?.let { restoredFlowData ->
                _uiState.update { currentState ->
                    val updatedList = currentState.prescriptionsList.toMutableList()
                    
                    // Insert restored manual prescriptions at the beginning
                    restoredFlowData.reversed().forEach { flowData: RefillManualRxData ->
                        updatedList.add(0, RefillPrescriptionData.ManualRx(
                            refillRxSelectionType = flowData.refillRxSelectionType,
                            patientName = flowData.patientName,
                            rxNumber = flowData.rxNumber
                        ))
                    }
                    
                    // Restored manual entries alone are enough to enable Next, even with no
                    // selection.
                    currentState.copy(
                        prescriptionsList = updatedList,
                        isNextButtonEnabled = calculateNextButtonEnabled(updatedList, currentState.selectedPrescriptionsList)
                    )
                }
            }
        }
    }

    override fun errorDialogDismissed() {
        _uiState.update { it.copy(showErrorDialog = false) }
    }

    fun resetErrorDialogState() {
        _uiState.update { it.copy(showErrorDialog = false) }
    }

    /**
     * Unlike the other selection paths, this appends without the rxNumber check, so calling it
     * twice for the same prescription stores it twice.
     */
    fun addInitialPrescription(existingRx: RefillExistingRxData) {
        val initialPrescription = RefillPrescriptionData.ExistingRx(
            refillRxSelectionType = existingRx.refillRxSelectionType,
            rxSummaryItemModel = existingRx.rxSummaryItemModel,
            patientName = existingRx.patientName,
            lastName = existingRx.lastName
        )

        // The prescription only joins the selected list. It is shown as a list item only once
        // loaded data contains the same rxNumber.
        _uiState.update { currentState ->
            val updatedSelected = currentState.selectedPrescriptionsList.toMutableList()
            updatedSelected.add(initialPrescription)
            updateStateWithSelections(currentState, updatedSelected)
        }
    }

    fun addManualPrescription(manualRx: RefillManualRxData) {
        val newPrescription = RefillPrescriptionData.ManualRx(
            refillRxSelectionType = manualRx.refillRxSelectionType,
            patientName = manualRx.patientName,
            rxNumber = manualRx.rxNumber
        )

        _uiState.update { currentState ->
            val updatedList = currentState.prescriptionsList.toMutableList()
            // New manual entries go to the end, after any loaded existing prescriptions, and are
            // never deduplicated.
            updatedList.add(newPrescription)
            currentState.copy(
                prescriptionsList = updatedList,
                isNextButtonEnabled = calculateNextButtonEnabled(updatedList, currentState.selectedPrescriptionsList)
            )
        }
    }

    // Data Access Methods - Pure data access, no navigation logic

    private fun getDefaultPharmacyFromFacilityIds(strFacilityIds: String, callback: (PharmacyDetailModel?) -> Unit) {
        viewModelScope.launch {
            // The loading flag covers the whole lookup, and the finally block clears it whether
            // the call succeeds, fails or throws.
            _uiState.update { it.copy(isLoading = true) }

            try {
                val iFacadeResponseModel: IFacadeResponseModel<List<PharmacyDetailModel>>? =
                    handleHttpExceptionOrReturnResult {
                        pharmacyApi.getPharmaciesByFacilityIds(facilityIds = strFacilityIds)
                    }

                // A null response, a status other than OK and an empty result are all handled the
                // same way: no default pharmacy.
                if (iFacadeResponseModel != null &&
                    ResponseStatus.fromValue(iFacadeResponseModel.responseStatus) == ResponseStatus.OK &&
                    iFacadeResponseModel.dataModels.isNotEmpty()
                ) {
                    val facilityResponseData = iFacadeResponseModel.dataModels
                    // Prefer open pharmacy, fallback to the first one if none open
                    val defaultPharmacy = facilityResponseData.firstOrNull { !it.isCloseDoor }
                        ?: facilityResponseData.firstOrNull()
                    // The callback runs before the finally block, so loading is still true while
                    // the navigation coroutine is being launched.
                    callback(defaultPharmacy)
                } else {
                    callback(null)
                }
            } catch (exception: Exception) {
                // Any exception ends with a null callback, which sends the user to choose a
                // pharmacy instead of failing silently.
                Log.e("Network Exception", exception.message.toString())
                callback(null)
            } finally {
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    // Business Logic Helper Methods - Pure business logic

    private fun updatePrescriptionsList(newPrescriptions: List<RefillPrescriptionData>) {
        // ExistingRx entries are fully replaced, while manual entries stay in front in their
        // current order.
        _uiState.update { currentState ->
            val updatedList = currentState.prescriptionsList
                .filterNot { it is RefillPrescriptionData.ExistingRx }.toMutableList()
            
            updatedList.addAll(newPrescriptions)

            // The new list goes into the copied state first because updateStateWithSelections
            // derives availableExistingRx and the Next flag from the state's prescriptionsList.
            updateStateWithSelections(
                currentState.copy(
                    isLoading = false,
                    prescriptionsList = updatedList
                ), currentState.selectedPrescriptionsList
            )
        }
    }

    private fun removePrescription(prescription: RefillPrescriptionData) {
        _uiState.update { currentState ->
            val updatedList = currentState.prescriptionsList.toMutableList()
            // remove deletes only the first entry equal to the argument. The selected list is not
            // touched, so removing an ExistingRx leaves its selection in place.
            updatedList.remove(prescription)

            currentState.copy(
                prescriptionsList = updatedList,
                isNextButtonEnabled = calculateNextButtonEnabled(updatedList, currentState.selectedPrescriptionsList)
            )
        }
    }

    /**
     * Next is enabled by any manual entry, or by a non-empty selection. For example, one manual
     * entry with nothing selected gives true.
     */
    private fun calculateNextButtonEnabled(
        allPrescriptions: List<RefillPrescriptionData>,
        selectedPrescriptions: List<RefillPrescriptionData>
    ): Boolean {
        val hasManualRx = allPrescriptions.any { it is RefillPrescriptionData.ManualRx }
        return hasManualRx || selectedPrescriptions.isNotEmpty()
    }

    /**
     * Matches on rxNumber only, so two ExistingRx objects with different data but the same number
     * count as the same prescription.
     */
    private fun containsExistingRx(list: List<RefillPrescriptionData>, rxNumber: String): Boolean {
        return list.any { 
            it is RefillPrescriptionData.ExistingRx && 
            it.rxSummaryItemModel.rxNumber == rxNumber 
        }
    }

    /**
     * Every change to the selection must go through here so that availableExistingRx,
     * selectedRxNumbers and the Next flag are rebuilt together from the two lists.
     */
    private fun updateStateWithSelections(
        currentState: UiState,
        selectedPrescriptions: List<RefillPrescriptionData>
    ): UiState {
        val allExistingRx = currentState.prescriptionsList
            .filterIsInstance<RefillPrescriptionData.ExistingRx>()
            
        val selectedExistingRx = selectedPrescriptions
            .filterIsInstance<RefillPrescriptionData.ExistingRx>()

        // A set of rxNumbers gives the screen a quick membership check when it draws checkboxes,
        // and it collapses any duplicate selections.
        val selectedRxNumbers = selectedExistingRx
            .map { it.rxSummaryItemModel.rxNumber }
            .toSet()

        return currentState.copy(
            selectedPrescriptionsList = selectedPrescriptions,
            isNextButtonEnabled = calculateNextButtonEnabled(currentState.prescriptionsList, selectedPrescriptions),
            availableExistingRx = allExistingRx,
            selectedRxNumbers = selectedRxNumbers
        )
    }

    /**
     * Only manual entries are saved. Loaded prescriptions and the selection are not saved and must
     * come back from a new load or from initializeWithSelectedPrescriptions.
     */
    fun saveInstanceState(outState: android.os.Bundle) {
        val flowManualRxList: MutableList<RefillManualRxData> =
            _uiState.value.prescriptionsList.mapNotNull {
                when (it) {
                    is RefillPrescriptionData.ManualRx -> RefillManualRxData(
                        refillRxSelectionType = it.refillRxSelectionType,
                        patientName = it.patientName,
                        rxNumber = it.rxNumber
                    )

                    is RefillPrescriptionData.ExistingRx -> null
                }
            }.toMutableList()

        // Gson stores the list as a JSON string under "list", the key restoreInstanceState reads
        // back.
        outState.putString("list", Gson().toJson(flowManualRxList))
    }

    fun editManualPrescription(manualRx: RefillManualRxData, index: Int) {
        _uiState.update { currentState ->
            val updatedList = currentState.prescriptionsList.toMutableList()
            
            // Out-of-range indexes, including -1 from an entry that was not found, leave the list
            // unchanged but still recompute the Next flag.
            if (index >= 0 && index < updatedList.size) {
                // Replaces the entry at that index with a manual one, whatever type was there
                // before, so the index must come from the same list order used when editing
                // started.
                updatedList[index] = RefillPrescriptionData.ManualRx(
                    refillRxSelectionType = manualRx.refillRxSelectionType,
                    patientName = manualRx.patientName,
                    rxNumber = manualRx.rxNumber
                )
            }

            currentState.copy(
                prescriptionsList = updatedList,
                isNextButtonEnabled = calculateNextButtonEnabled(updatedList, currentState.selectedPrescriptionsList)
            )
        }
    }
}
