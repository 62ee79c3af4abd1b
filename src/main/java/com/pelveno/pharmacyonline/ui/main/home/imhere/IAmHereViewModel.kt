/*
 * Drives a pharmacy check-in screen. The store number and name come from the saved navigation
 * state into a StateFlow that the UI observes. One-off actions such as navigation, alerts and
 * error dialogs go out through a SharedFlow. The user first answers whether they are at the
 * pharmacy, and "No" emits an alert event. Check-in sends the store number to the check-in use
 * case, while the isCheckingIn flag blocks overlapping requests and is cleared whatever the
 * outcome.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.AnalyticsEvent
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CheckinAtPharmacyUseCase
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class IAmHereViewModel(
    private val savedStateHandle: SavedStateHandle,
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
    private val checkinAtPharmacyUseCase: CheckinAtPharmacyUseCase,
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    private val _uiState = MutableStateFlow(IAmHereContract.UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted with no collector is lost.
     */
    private val _events = MutableSharedFlow<IAmHereContract.UiEvent>()
    val events = _events.asSharedFlow()

    /**
     * Read from the saved state on every access; a missing key gives an empty string.
     */
    private val storeNumber: String
        get() = savedStateHandle.get<String>("STORE_NUMBER").orEmpty()

    private val storeName: String
        get() = savedStateHandle.get<String>("STORE_NAME").orEmpty()

    init {
        // Copies the navigation arguments into the state once, so the screen can show them from
        // the first frame.
        _uiState.update { it.copy(storeNumber = storeNumber, storeName = storeName) }
    }

    fun onPickupMethodSelected(method: IAmHereContract.PickupMethod) {
        _uiState.update { it.copy(selectedPickupMethod = method) }
        val event = when (method) {
            IAmHereContract.PickupMethod.YES -> AnalyticsEvent.IM_HERE_YES_CLICKED
            IAmHereContract.PickupMethod.NO -> AnalyticsEvent.IM_HERE_NO_CLICKED
        }
        analyticsService.trackButtonClick(event, PharmacyScreen.IAMHERE)

        // If the user says "No", show the not at pharmacy alert
        if (method == IAmHereContract.PickupMethod.NO) {
            viewModelScope.launch {
                _events.emit(IAmHereContract.UiEvent.ShowNotAtPharmacyAlert)
            }
        }
    }

    fun onCheckInTapped() {
        // Both flags are read before launching, so a tap while a request is running does nothing.
        if (_uiState.value.canCheckIn && !_uiState.value.isCheckingIn) {
            viewModelScope.launch {
                _uiState.update { it.copy(isCheckingIn = true) }
                try {
                    analyticsService.trackButtonClick(
                        AnalyticsEvent.IM_HERE_BUTTON_CLICKED,
                        PharmacyScreen.IAMHERE
                    )
                    
                    // If the wrapper returns null, neither callback runs, no event is emitted, and
                    // only the reset in finally happens.
                    handleHttpExceptionOrReturnResult {
                        checkinAtPharmacyUseCase.checkIn(storeNumber)
                    }?.onSuccess { response ->
                        if (response?.success == true) {
                            _events.emit(IAmHereContract.UiEvent.NavigateToSuccess(storeName))
                        } else {
                            analyticsService.trackScreenView(PharmacyScreen.IAMHERE_ERROR_VIEW)
                            _events.emit(IAmHereContract.UiEvent.ShowErrorDialog())
                        }
                    }?.onFailure { throwable ->
                        analyticsService.trackScreenView(PharmacyScreen.IAMHERE_ERROR_VIEW)
                        _events.emit(IAmHereContract.UiEvent.ShowErrorDialog(throwable.message))
                    }
                } catch (e: Exception) {
                    analyticsService.trackScreenView(PharmacyScreen.IAMHERE_ERROR_VIEW)
                    _events.emit(IAmHereContract.UiEvent.ShowErrorDialog())
                } finally {
                    // Runs after success, failure and exceptions alike, so check-in can be tried
                    // again.
                    _uiState.update { it.copy(isCheckingIn = false) }
                }
            }
        }
    }

    fun onCancelTapped() {
        viewModelScope.launch {
            _events.emit(IAmHereContract.UiEvent.Dismiss)
        }
    }
}
