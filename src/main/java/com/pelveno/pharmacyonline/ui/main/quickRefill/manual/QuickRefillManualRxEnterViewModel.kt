/*
 * Backs the screen where a user enters a prescription number and last name for a quick refill.
 * Navigation arguments read from SavedStateHandle at construction fix the refill type, edit index,
 * return flag and prefilled values. Text and focus callbacks update one UiState flow.
 * onNextClicked rechecks both fields, saves the last name to preferences and sends one navigation
 * UiEvent on the events flow.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.manual

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.RefillType
import com.pelveno.internal.internal.SessionManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class QuickRefillManualRxEnterViewModel(
    savedStateHandle: SavedStateHandle,
    sessionManager: SessionManager,
    private val sharedPreferences: AppPreferences,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {
    /**
     * A missing argument and a code that RefillType.findByCode does not match both fall back to
     * RefillType.None.
     */
    private val selectionType: RefillType =
        savedStateHandle.get<Int>("QUICK_REFILL_SELECTION_TYPE")?.let { navArg ->
            RefillType.findByCode(navArg) ?: RefillType.None
        } ?: RefillType.None
    /**
     * -1 means no entry is being edited; any other value makes Next emit CloseWithEditResult with
     * this index.
     */
    private val refillObjIndex: Int =
        savedStateHandle.get<Int>("EDIT_OBJ_INDEX") ?: -1
    private val returnBack: Boolean =
        savedStateHandle.get<Boolean>("QUICK_REFILL_MANUAL_BACK") ?: false
    /**
     * A PATIENT_NAME argument wins. Otherwise the saved last name is prefilled, unless the type is
     * Scan, which starts empty, as does a missing saved name.
     */
    private val initialLastName: String = savedStateHandle.get<String>("PATIENT_NAME")
        ?: if (selectionType != RefillType.Scan) sharedPreferences.getLastName() ?: ""
        else ""
    private val _uiState = MutableStateFlow(
        UiState(
            rxNumber = savedStateHandle.get<String>("RX_NUMBER") ?: "",
            lastName = initialLastName
        )
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * There is no replay or buffer, so emit suspends until collectors take the event, and an event
     * emitted with no collector is lost.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    fun onBackClicked(): Job =
        viewModelScope.launch {
            _events.emit(UiEvent.Back)
        }

    fun onHelpClicked(): Job =
        viewModelScope.launch {
            _events.emit(UiEvent.ShowPrescriptionHelp)
        }

    fun onRxChanged(new: String) {
        // Input longer than 11 characters or with any non-digit is ignored, keeping the old value:
        // "12345678901" is kept, while "1234a" or a 12-digit string is dropped. An empty string
        // passes.
        if (new.length > 11 || !new.all { it.isDigit() }) return
        _uiState.update { it.copy(rxNumber = new) }
    }

    fun onLastNameChanged(new: String) {
        _uiState.update { it.copy(lastName = new) }
    }

    fun onRxFocusChange(isFocused: Boolean) {
        if (!isFocused) {
            // Validity changes only on blur, so an error stays visible while the user edits until
            // focus leaves again.
            val isValid = _uiState.value.rxNumber.length == 11
            _uiState.update { it.copy(validation = it.validation.copy(isRxValid = isValid)) }
        }
    }

    fun onLastNameFocusChange(isFocused: Boolean) {
        if (!isFocused) {
            val isValid = _uiState.value.lastName.isNotBlank()
            _uiState.update { it.copy(validation = it.validation.copy(isLastNameValid = isValid)) }
        }
    }

    fun onNextClicked() {
        val currentState = _uiState.value
        // Both fields are checked here so that a field never blurred, and still valid by default,
        // is caught.
        val validationResult = ValidationResult(
            isRxValid = currentState.rxNumber.length == 11,
            isLastNameValid = currentState.lastName.isNotBlank()
        )
        _uiState.update { it.copy(validation = validationResult) }

        if (validationResult.isRxValid && validationResult.isLastNameValid) {
            sharedPreferences.setLastName(currentState.lastName)
            val json =
                createRxJson(selectionType, currentState.lastName, currentState.rxNumber)
            viewModelScope.launch {
                // The edit index takes priority over returnBack, and only when neither is set does
                // the flow move on to GoToExistingRx.
                if (refillObjIndex != -1) {
                    _events.emit(UiEvent.CloseWithEditResult(json, refillObjIndex))
                } else if (returnBack) {
                    _events.emit(UiEvent.CloseWithManualResult(json))
                } else {
                    _events.emit(UiEvent.GoToExistingRx(json))
                }
            }
        }
    }
}
