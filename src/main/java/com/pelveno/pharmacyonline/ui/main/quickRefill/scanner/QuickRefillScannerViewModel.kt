/*
 * Holds the scanner screen's state and one-off events. Flash and camera-placeholder flags live in
 * a StateFlow that keeps its latest value, while scan results and flash toggles go out through a
 * SharedFlow. Each public method either copies the current state with one field changed or
 * launches an emit in viewModelScope, so callers need no coroutine.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.scanner

import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class QuickRefillScannerViewModel(
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    private val _uiState = MutableStateFlow(QuickRefillScannerContract.UiState())
    val uiState: StateFlow<QuickRefillScannerContract.UiState> = _uiState.asStateFlow()

    /**
     * Has no replay, so an event emitted while nothing collects is lost rather than delivered
     * later.
     */
    private val _uiEvent = MutableSharedFlow<QuickRefillScannerContract.UiEvent>()
    val uiEvent: SharedFlow<QuickRefillScannerContract.UiEvent> = _uiEvent.asSharedFlow()

    private fun emitEvent(event: QuickRefillScannerContract.UiEvent) {
        viewModelScope.launch { _uiEvent.emit(event) }
    }

    fun onScanResult(scannedData: String) {
        emitEvent(QuickRefillScannerContract.UiEvent.ScanResult(scannedData))
    }

    fun onToggleFlash() {
        // Flips the stored flag before emitting, so the state already holds the new value (false
        // becomes true) when the ToggleFlash event reaches a collector.
        _uiState.value = _uiState.value.copy(isFlashOn = !_uiState.value.isFlashOn)
        emitEvent(QuickRefillScannerContract.UiEvent.ToggleFlash)
    }

    fun updateFlashAvailability(isAvailable: Boolean) {
        _uiState.value = _uiState.value.copy(isFlashAvailable = isAvailable)
    }

    fun updateCameraPlaceholder(showPlaceholder: Boolean){
        _uiState.value = _uiState.value.copy(showCameraPlaceholder = showPlaceholder)
    }
}
