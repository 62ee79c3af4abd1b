/*
 * Holds the store name for the check-in success screen and reports the Done tap as a one-off
 * event. The name is read from saved state once, when the view model is created, and does not
 * change after that.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class IAmHereSuccessViewModel(
    savedStateHandle: SavedStateHandle,
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    /**
     * A missing STORE_NAME entry gives an empty name instead of null.
     */
    private val _uiState = MutableStateFlow(
        IAmHereSuccessContract.UiState(storeName = savedStateHandle.get<String>("STORE_NAME").orEmpty())
    )
    val uiState = _uiState.asStateFlow()

    /**
     * Created with no replay and no buffer, so a Done emitted while nothing is collecting events
     * is lost.
     */
    private val _events = MutableSharedFlow<IAmHereSuccessContract.UiEvent>()
    val events = _events.asSharedFlow()

    fun onDoneTapped() {
        viewModelScope.launch {
            _events.emit(IAmHereSuccessContract.UiEvent.Done)
        }
    }
}
