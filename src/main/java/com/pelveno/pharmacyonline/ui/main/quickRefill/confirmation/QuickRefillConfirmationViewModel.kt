/*
 * Builds the quick refill confirmation screen from a JSON refill order result passed in the
 * fragment arguments. loadData parses that result, merges error and warning refills, maps Rx
 * numbers to product names from the cached Rx summary, and publishes the results through uiState
 * and rxNames. Button handlers emit one-off UiEvent values on a shared flow for the screen to act
 * on. A submission with at least one successful refill clears the Rx cache and raises a success
 * counter in preferences, and construction clears the stored last name.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.confirmation

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.SessionManager
import com.pelveno.pharmacyonline.data.model.rxRefill.RxRefill
import com.pelveno.pharmacyonline.data.model.rxRefill.RxRefillOrderResult
import com.pelveno.pharmacyonline.ui.cache.RxCache
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class QuickRefillConfirmationViewModel(
    val sessionManager: SessionManager,
    val cacheService: CacheService,
    val prefs: AppPreferences,
    private val sharedPreferences: AppPreferences,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped rather
     * than queued.
     */
    private val _events = MutableSharedFlow<UiEvent>()

    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    private val _rxNames = MutableStateFlow<Map<String, String>>(emptyMap())

    val rxNames: StateFlow<Map<String, String>> = _rxNames.asStateFlow()

    /**
     * Runs once per view model instance, so the last name is cleared as soon as the screen's view
     * model is created.
     */
    init {
        resetLastName()
    }

    /**
     * If arguments is null or lacks the key, nothing changes and the state keeps its empty
     * defaults; calling this twice with a successful result raises the success count twice.
     */
    fun loadData(arguments: Bundle?) {
        arguments?.getString("RX_REFILL_ORDER_RESULT")?.let {
            val rxRefillOrder = Gson().fromJson(it, RxRefillOrderResult::class.java)

            val successRefills = rxRefillOrder.successfulRefills ?: emptyList()
            // Warning refills are shown in the same error list, after the error refills.
            val errorAndWarningRefills =
                (rxRefillOrder.errorRefills ?: emptyList()) + (rxRefillOrder.warningRefills
                    ?: emptyList())

            val existingRxSummary = RxCache.readRxSummaryCache(cacheService)
                .flatMap { it.rxList }

            // If an Rx number repeats across cached summaries, the later entry wins; a missing
            // product name maps to an empty string.
            val rxMap = existingRxSummary.associate {
                it.rxNumber to (it.productName ?: "")
            }
            _rxNames.value = rxMap
            Log.d("QuickRefillConfirmationVM", "Rx Names: $rxMap")

            _uiState.update {
                it.copy(
                    successRefills = successRefills,
                    errorRefills = errorAndWarningRefills,
                    pickupFacility = rxRefillOrder.pickupFacility,
                    promisedDateTime = rxRefillOrder.promisedDateTime,
                    statusMessage = determineStatusMessage(successRefills, errorAndWarningRefills),
                    isUserAuthenticated = sessionManager.isLoggedIn()
                )
            }

            // Only a submission with at least one accepted refill clears the cache; an all-error
            // result keeps the cached Rx list.
            if (successRefills.isNotEmpty()) {
                // clear rx cache as we have sent refill request for valid refills
                clearRxCache()
                prefs.setSuccessCount(prefs.getSuccessCount() + 1)
            }
        }
    }

    private fun determineStatusMessage(
        successRefills: List<RxRefill>,
        errorRefills: List<RxRefill>
    ): String {
        // With 2 successes and 0 errors this gives "quick_refill_submitted", 2 and 1 gives
        // "quick_refill_eligible_submitted", and 0 successes gives "quick_refill_rx_not_eligible"
        // whatever the error count, including when both lists are empty.
        return when {
            successRefills.isNotEmpty() && errorRefills.isEmpty() -> "quick_refill_submitted"
            successRefills.isNotEmpty() && errorRefills.isNotEmpty() -> "quick_refill_eligible_submitted"
            else -> "quick_refill_rx_not_eligible"
        }
    }

    fun clearRxCache() {
        RxCache.clearRxCache(cacheService)
    }

    fun onDirectionsClicked() = viewModelScope.launch {
        _events.emit(UiEvent.OpenDirections)
    }

    /**
     * Both events for a signed-out user are emitted in one coroutine, so the sign-up dialog event
     * always precedes the navigation event.
     */
    fun onDoneClicked() {
        prefs.setShouldShowMoj(true)
        if (!sessionManager.isLoggedIn()) {
            viewModelScope.launch {
                _events.emit(UiEvent.ShowSignUpDialog)
                _events.emit(UiEvent.NavigateHome)
            }
        } else {
            viewModelScope.launch {
                _events.emit(UiEvent.NavigateHome)
            }
        }
    }

    fun onNotificationSettingsClicked() = viewModelScope.launch {
        _events.emit(UiEvent.OpenNotificationSettings)
    }

    fun resetLastName() {
        sharedPreferences.clearLastName()
    }
}
