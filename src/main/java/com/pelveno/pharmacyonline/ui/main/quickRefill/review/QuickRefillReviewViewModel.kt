/*
 * Backs a quick refill review screen. On creation it reads a JSON refill model and a selection
 * flag from the saved state, merges the model's manual and existing prescriptions into one list
 * without duplicates, and publishes pharmacy, pickup time, hours and prescriptions through a state
 * flow. User actions change that one mutable list and then publish a copy of it, while one-off
 * navigation requests go out through a shared flow. Before pickup editing, the list is written
 * back into the refill model so that getRefillModelJson reflects the edits. Submitting turns each
 * prescription into a refill line, builds an order and sends it through the prescription API.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.DateFormatter
import com.pelveno.internal.internal.PrescriptionApi
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SessionManager
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel
import com.pelveno.pharmacyonline.data.model.rxRefill.RefillModel
import com.pelveno.pharmacyonline.data.model.rxRefill.RefillOrderModel
import com.pelveno.pharmacyonline.ui.cache.RxCache
import com.pelveno.pharmacyonline.ui.main.quickRefill.QuickRefillHelpModel
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillExistingRxData
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillManualRxData
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillPrescriptionData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class QuickRefillReviewViewModel(
	private val refillApi: PrescriptionApi,
	val sessionManager: SessionManager,
	val cacheService: CacheService,
	getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
	private val savedStateHandle: SavedStateHandle
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

	private val _uiState = MutableStateFlow(UiState())
	val uiState: StateFlow<UiState> = _uiState.asStateFlow()

	/**
	 * With no replay or buffer, an event emitted while nothing collects is dropped, so the screen
	 * must be collecting before it triggers actions.
	 */
	private val _events = MutableSharedFlow<UiEvent>()
	val events: SharedFlow<UiEvent> = _events.asSharedFlow()

	private val gson = Gson()
	/**
	 * This list is the only source of prescriptions, and the state only ever receives read-only
	 * copies made with toList.
	 */
	private var prescriptionsList = mutableListOf<RefillPrescriptionData>()

	/**
	 * Stays null when no model was saved; every later ?. call on it then does nothing, and
	 * submission falls back to defaults.
	 */
	private var refillModel: QuickRefillHelpModel? = null

	init {
		loadData()
	}

	private fun loadData() {
		val quickRefillModelString = savedStateHandle.get<String>("QUICK_REFILL_MODEL")
		val selectedRx = savedStateHandle.get<Boolean>("SELECTED_RX") ?: false

		// Without a saved model nothing is loaded, and the state keeps its default values.
		if (quickRefillModelString != null) {
			val type = object : TypeToken<QuickRefillHelpModel>() {}.type
			refillModel = gson.fromJson(quickRefillModelString, type)

			val pharmacy = refillModel?.selectedPharmacy
			val timeOption = refillModel?.timeOption
			// Only the option whose value is 5 shows time option details; a missing time option
			// gives false.
			val isSpecificDate = timeOption?.optionValue == 5
			val pickupTimeCopy = timeOption?.optionCopy ?: ""
			val hoursLines = DateFormatter.getHoursLines(pharmacy?.pharmacySummary?.hoursOfOperation)

			// Must run before the update below, because that update copies prescriptionsList.
			loadPrescriptionsFromModel()

			_uiState.update {
				it.copy(
					pharmacy = pharmacy,
					timeOption = pickupTimeCopy,
					showTimeOptionDetails = isSpecificDate,
					pharmacyHours = hoursLines,
					prescriptions = prescriptionsList.toList(),
					selectedRx = selectedRx
				)
			}
		}
	}

	private fun loadPrescriptionsFromModel() {
		prescriptionsList.clear()

		refillModel?.manualRx?.forEach { manualRxData ->
			val prescriptionData = RefillPrescriptionData.ManualRx(
				refillRxSelectionType = manualRxData.refillRxSelectionType,
				patientName = manualRxData.patientName,
				rxNumber = manualRxData.rxNumber
			)
			// Entries equal to one already in the list are skipped, so an entry given twice shows
			// once.
			if (!prescriptionsList.contains(prescriptionData)) {
				prescriptionsList.add(prescriptionData)
			}
		}

		refillModel?.existingRxData?.forEach { existingRxData ->
			val prescriptionData = RefillPrescriptionData.ExistingRx(
				refillRxSelectionType = existingRxData.refillRxSelectionType,
				rxSummaryItemModel = existingRxData.rxSummaryItemModel,
				patientName = existingRxData.patientName,
				lastName = existingRxData.lastName
			)
			if (!prescriptionsList.contains(prescriptionData)) {
				prescriptionsList.add(prescriptionData)
			}
		}

		// Manual entries now live only in the list until mapPrescriptionListToRefillData writes
		// them back; existingRxData is left in the model.
		refillModel = refillModel?.copy(manualRx = null)

		updatePrescriptionsInState()
	}

	private fun submitRxRefill(rxOrderModel: RefillOrderModel) {
		viewModelScope.launch {
			try {
				val iFacadeResult = handleHttpExceptionOrReturnResult {
					refillApi.submitRefillOrder(rxOrderModel)
				}
				// A null result or a non-OK status only clears the loading flag, and no error
				// event is emitted.
				if (iFacadeResult != null && ResponseStatus.fromValue(iFacadeResult.responseStatus) == ResponseStatus.OK) {
					// The response model is serialized so that the confirmation event carries it
					// as a string.
					val jsonResponse = gson.toJson(iFacadeResult.model)
					_events.emit(UiEvent.NavigateToConfirmation(jsonResponse))
				} else {
					_uiState.update { it.copy(isLoading = false) }
				}
			} catch (e: Exception) {
				// Any thrown exception also just clears the loading flag.
				_uiState.update { it.copy(isLoading = false) }
			}
		}
	}

	private fun updatePrescriptionsInState() {
		_uiState.update {
			it.copy(prescriptions = prescriptionsList.toList())
		}
	}

	/**
	 * Builds a new list of only the existing entries on every read.
	 */
	val existingPrescriptions: List<RefillPrescriptionData>
		get() = prescriptionsList.filterIsInstance<RefillPrescriptionData.ExistingRx>().toMutableList()

	fun getRefillModelJson(): String {
		return gson.toJson(refillModel)
	}

	/**
	 * Rebuilds both model lists from the current list, grouping manual entries first and existing
	 * ones second, whatever order they had when mixed together.
	 */
	fun mapPrescriptionListToRefillData() {
		val manual = prescriptionsList
			.filterIsInstance<RefillPrescriptionData.ManualRx>()
			.map {
				RefillManualRxData(
					refillRxSelectionType = it.refillRxSelectionType,
					patientName = it.patientName,
					rxNumber = it.rxNumber
				)
			}
			.toMutableList()

		val existing = prescriptionsList
			.filterIsInstance<RefillPrescriptionData.ExistingRx>()
			.map {
				RefillExistingRxData(
					refillRxSelectionType = it.refillRxSelectionType,
					rxSummaryItemModel = it.rxSummaryItemModel,
					patientName = it.patientName,
					lastName = it.lastName,
					isSelected = it.isSelected
				)
			}
			.toMutableList()

		// If refillModel is null, neither assignment happens.
		refillModel?.manualRx = manual
		refillModel?.existingRxData = existing
	}

	fun onAddPrescriptionClicked() {
		// The refillable, visible cached items are gathered only to tell the selection screen
		// whether there are none; the items themselves are not passed on.
		val rxSumModels = RxCache.readRxSummaryCache(cacheService)
		val existingRxDataList = mutableListOf<RxSummaryItemModel>()
		rxSumModels.forEach { model ->
			val rxList = model.rxList
				.filter { it.isRefillable && !it.isHidden }
			existingRxDataList.addAll(rxList)
		}
		viewModelScope.launch {
			_events.emit(UiEvent.ShowRefillSelection(existingRxDataList.isEmpty()))
		}
	}

	fun onBackClicked() {
		viewModelScope.launch { _events.emit(UiEvent.Back) }
	}

	fun onCancelClicked() {
		viewModelScope.launch { _events.emit(UiEvent.Cancel) }
	}

	fun onEditPharmacyClicked() {
		viewModelScope.launch { _events.emit(UiEvent.EditPharmacy) }
	}

	fun onEditPickupClicked() {
		mapPrescriptionListToRefillData()
		gson.toJson(refillModel)
		viewModelScope.launch { _events.emit(UiEvent.EditPickup) }
	}

	fun onEditPrescription(prescription: RefillPrescriptionData) {
		when (prescription) {
			is RefillPrescriptionData.ManualRx -> {
				// Position in the combined list, later handed back to onPrescriptionEdited; an
				// entry that is not found gives -1, which that method ignores.
				val index = prescriptionsList.indexOf(prescription)
				viewModelScope.launch {
					_events.emit(
						UiEvent.NavigateToManual(
							selectionType = prescription.refillRxSelectionType.code,
							index = index,
							patientName = prescription.patientName,
							rxNumber = prescription.rxNumber
						)
					)
				}
			}
			is RefillPrescriptionData.ExistingRx -> {
			}
		}
	}

	fun onExistingPrescriptionsAdded(existingRxDataList: List<RefillExistingRxData>) {
		existingRxDataList.forEach { existingRxData ->
			val prescriptionData = RefillPrescriptionData.ExistingRx(
				refillRxSelectionType = existingRxData.refillRxSelectionType,
				rxSummaryItemModel = existingRxData.rxSummaryItemModel,
				patientName = existingRxData.patientName,
				lastName = existingRxData.lastName,
			)

			// Duplicates are skipped as at load time; showError is cleared below even when the
			// incoming list was empty.
			if (!prescriptionsList.contains(prescriptionData)) {
				prescriptionsList.add(prescriptionData)
			}
		}

		updatePrescriptionsInState()
		_uiState.update { it.copy(showError = false) }
	}

	/**
	 * This replaces the existing prescriptions with the ExistingRx items of updatedList, and any
	 * manual entries are kept.
	 */
	fun onExistingPrescriptionsUpdated(updatedList: List<RefillPrescriptionData>) {
		prescriptionsList.removeAll { it is RefillPrescriptionData.ExistingRx }
		// Existing entries are not checked for duplicates here, and they move to the end, after
		// all manual entries.
		prescriptionsList.addAll(updatedList.filterIsInstance<RefillPrescriptionData.ExistingRx>())
		updatePrescriptionsInState()
		_uiState.update { it.copy(showError = false) }
	}

	fun onPharmacyEdited(pharmacy: PharmacyDetailModel) {
		// Changes the model in place, so a later submission uses the new pharmacy's facility id.
		refillModel?.selectedPharmacy = pharmacy
		val lines = DateFormatter.getHoursLines(pharmacy.pharmacySummary.hoursOfOperation)
		_uiState.update {
			it.copy(
				pharmacy = pharmacy,
				pharmacyHours = lines
			)
		}
	}

	fun onPrescriptionAdded(manualRxData: RefillManualRxData) {
		val prescriptionData = RefillPrescriptionData.ManualRx(
			refillRxSelectionType = manualRxData.refillRxSelectionType,
			patientName = manualRxData.patientName,
			rxNumber = manualRxData.rxNumber
		)

		// Unlike the other ways of adding, this one does no duplicate check.
		prescriptionsList.add(prescriptionData)
		updatePrescriptionsInState()
		_uiState.update { it.copy(showError = false) }
	}

	fun onPrescriptionEdited(manualRxData: RefillManualRxData, index: Int) {
		// An index outside the list, such as -1, is ignored; a valid index is replaced by a manual
		// entry whatever kind of entry stood there.
		if (index in 0 until prescriptionsList.size) {
			val prescriptionData = RefillPrescriptionData.ManualRx(
				refillRxSelectionType = manualRxData.refillRxSelectionType,
				patientName = manualRxData.patientName,
				rxNumber = manualRxData.rxNumber
			)

			prescriptionsList[index] = prescriptionData
			updatePrescriptionsInState()
		}
	}

	fun onRemovePrescription(prescription: RefillPrescriptionData) {
		// Removes the first equal entry, and the error is shown once the list becomes empty.
		prescriptionsList.remove(prescription)
		updatePrescriptionsInState()
		_uiState.update {
			it.copy(showError = prescriptionsList.isEmpty())
		}
	}

	fun onSubmitClicked() {
		// An empty list blocks submission and shows the error instead.
		if (prescriptionsList.isEmpty()) {
			_uiState.update { it.copy(showError = true) }
			return
		}
		_uiState.update {
			it.copy(
				isLoading = true,
				showError = false
			)
		}

		val refillDataList = mutableListOf<RefillModel>()

		// For a manual entry, rxNumber "1234567890" gives facility id "7890" and number "1234567",
		// and "12345" gives "2345" and an empty number; under four characters both fields are
		// empty, and patientName is sent as the last name.
		refillDataList += prescriptionsList.map { rx ->
			when (rx) {
				is RefillPrescriptionData.ManualRx -> {
					// Manual entries send the last four digits of the Rx number as the facility id
					RefillModel(
						patientLastName = rx.patientName,
						rxFacilityID = rx.rxNumber
							.takeIf { it.length >= 4 }
							?.takeLast(4)
							.orEmpty(),
						rxNumber = rx.rxNumber
							.takeIf { it.length >= 7 }
							?.take(7)
							.orEmpty()
					)
				}
				is RefillPrescriptionData.ExistingRx -> {
					// A null facility id is sent as "Unknown", and the Rx number follows the same
					// seven-character rule.
					RefillModel(
						patientLastName = rx.lastName,
						rxFacilityID = rx.rxSummaryItemModel.facilityId ?: "Unknown",
						rxNumber = rx.rxSummaryItemModel.rxNumber
							.takeIf { it.length >= 7 } ?.take(7).orEmpty()
					)
				}
			}
		}

		// A missing pharmacy gives an empty facility id, and a missing time option falls back to
		// option 1.
		val rxRefillOrderModel = RefillOrderModel(
			pickupPharmacyFacilityID = refillModel?.selectedPharmacy?.pharmacySummary?.facilityID.orEmpty(),
			promisedDateTimeOption = refillModel?.timeOption?.optionValue ?: 1,
			refills = refillDataList
		)

		// Loading was set above, and only a failed submission clears it; a successful one leaves
		// it set while the confirmation event is emitted.
		submitRxRefill(rxOrderModel = rxRefillOrderModel)
	}
}
