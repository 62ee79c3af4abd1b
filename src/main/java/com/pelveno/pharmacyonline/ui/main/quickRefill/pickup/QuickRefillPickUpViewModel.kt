/*
 * Runs the pickup-time step of a quick refill, working from a JSON model kept in the saved state.
 * On creation it builds the time options from the formatter's labels and shows the urgent choice
 * only when the chosen pharmacy has a non-empty phone. Picking an option marks it and clears the
 * error. Next writes that option into a fresh copy of the model and emits a navigation event
 * carrying the new JSON and the saved Rx flag.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.pickup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.DistanceFormatter
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager
import com.pelveno.pharmacyonline.ui.main.quickRefill.PickupTimeOptionsData
import com.pelveno.pharmacyonline.ui.main.quickRefill.QuickRefillHelpModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class QuickRefillPickUpViewModel(
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
    private val savedStateHandle: SavedStateHandle
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events = _events.asSharedFlow()

    private val gson = Gson()

    private fun currentSavedModelJson(): String? =
        savedStateHandle["QUICK_REFILL_MODEL"]

    private fun currentSavedSelectedRxFlag(): Boolean =
        savedStateHandle.get<Boolean>("SELECTED_RX") ?: false

    init {
        // When the model key is absent, the state keeps its defaults and no options are built.
        currentSavedModelJson()?.let { json ->
            val type = object : TypeToken<QuickRefillHelpModel>() {}.type
            val m = gson.fromJson<QuickRefillHelpModel>(json, type)

            val labels = DistanceFormatter.getTimeOptionLabels()
            val options = mutableListOf<PickupTimeOptionsData>()
            labels.forEachIndexed { index, s ->
                // The first label gets option value 5, the others shift down by one
                var optionValue = 0
                if(index == 0) {
                    optionValue = 5
                }else {
                    // For example, labels A, B, C get values 5, 0, 1, so each value is distinct.
                    optionValue = index -1
                }

                options.add(PickupTimeOptionsData(
                    s,
                    optionValue,
                    false
                ))
            }
            // A missing pharmacy, summary or phone, or an empty phone, gives showUrgent false.
            val store = m.selectedPharmacy?.pharmacySummary?.phone
            _uiState.update {
                it.copy(options = options, showUrgent = store?.isNotEmpty() == true)
            }
        }
    }

    fun onOptionSelected(item: PickupTimeOptionsData) {
        val updatedOptions = uiState.value.options.map {
            // Options are matched by optionValue, so the option whose value equals the item's
            // value is marked and all others are cleared.
            it.copy(isSelected = it.optionValue == item.optionValue)
        }

        _uiState.update {
            it.copy(
                selected = item,
                options = updatedOptions,
                showError = false
            )
        }
    }

    fun onNextClicked() {
        viewModelScope.launch {
            val sel = _uiState.value.selected
            if (sel == null) {
                // No event is emitted, and the error stays until onOptionSelected clears it.
                _uiState.update { it.copy(showError = true) }
                return@launch
            }
            // The model is parsed again from saved state, so the stored JSON is left unchanged; if
            // the key is missing, nothing is emitted.
            val json = currentSavedModelJson() ?: return@launch

            val type = object : TypeToken<QuickRefillHelpModel>() {}.type
            val m = gson.fromJson<QuickRefillHelpModel>(json, type)
            m.timeOption = sel

            val newJson = gson.toJson(m)
            val selectedRx = currentSavedSelectedRxFlag()

            _events.emit(UiEvent.NavigateToReview(newJson, selectedRx))
        }
    }

    fun onCancelClicked() {
        viewModelScope.launch {
            _events.emit(UiEvent.Cancel)
        }
    }

    fun onBackClicked() {
        viewModelScope.launch {
            _events.emit(UiEvent.Back)
        }
    }
}
