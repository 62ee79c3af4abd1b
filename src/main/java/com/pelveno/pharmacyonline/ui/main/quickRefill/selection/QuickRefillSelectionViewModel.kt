/*
 * Holds the state of a screen where the user picks how to refill a prescription.
 * initMutableLiveData starts observing the inherited prescriptions list, and every non-null list
 * sets whether a refillable, visible prescription exists and ends loading.
 * fetchPrescriptionsIfNeeded resets to loading and asks the parent to fetch; the result returns
 * only through that observation. onNextClicked turns the stored choice into a one-shot event or an
 * error flag.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.selection

import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.OrderApi
import com.pelveno.internal.internal.PharmacyApi
import com.pelveno.internal.internal.RefillApi
import com.pelveno.internal.internal.RefillType
import com.pelveno.internal.internal.RxPrescriptionsViewModel
import com.pelveno.internal.internal.SessionManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class QuickRefillSelectionViewModel constructor(
    private val sessionManager: SessionManager,
    private val sharedPrefs: AppPreferences,
    rxApi: RefillApi,
    cacheService: CacheService,
    orderApi: OrderApi,
    pharmacyApi: PharmacyApi,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
) : RxPrescriptionsViewModel(
    rxApi = rxApi,
    cacheService = cacheService,
    sessionManager = sessionManager,
    orderApi = orderApi,
    pharmacyApi = pharmacyApi,
    getRemoteConfigValueUseCase = getRemoteConfigValueUseCase,
) {

    /**
     * Assigned in initMutableLiveData; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingLiveData: MutableLiveData<Boolean>

    /**
     * Login is read once from the token at construction, so a later sign-in or sign-out does not
     * change it; loading starts true.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            isLoggedIn = !sessionManager.getToken().isNullOrEmpty(),
            isLoading = true
        )
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events = _events.asSharedFlow()

    private fun observePrescriptionsAsFlow() {
        // Any exception in this chain ends the collection, so list updates after the catch block
        // are ignored.
        prescriptionsListLiveData.asFlow()
            .filterNotNull()
            .onEach { summaries ->
                // A prescription counts as existing only if it can be refilled and is not hidden
                val hasRefillable = summaries.any { summary ->
                    summary.rxList.any { it.isRefillable && !it.isHidden }
                }
                // Example: one summary whose only entry is refillable but hidden gives false;
                // adding any visible refillable entry gives true.
                _uiState.update {
                    it.copy(hasExistingPrescriptions = hasRefillable, isLoading = false)
                }
            }
            .catch {
                _uiState.update {
                    it.copy(hasExistingPrescriptions = false, isLoading = false)
                }
            }
            .launchIn(viewModelScope)
    }

    fun fetchPrescriptionsIfNeeded() = viewModelScope.launch {
        // Null marks the answer as unknown while fetching, unlike false after a failure.
        _uiState.update { it.copy(hasExistingPrescriptions = null, isLoading = true) }
        try {
            fetchPrescriptions()
        } catch (e: Exception) {
            // Only a throw from fetchPrescriptions lands here; success updates state through the
            // observed list.
            _uiState.update { it.copy(hasExistingPrescriptions = false, isLoading = false) }
        }
    }

    override fun initMutableLiveData() {
        super.initMutableLiveData()
        observePrescriptionsAsFlow()
        loadingLiveData = MutableLiveData()
    }

    fun onOptionSelected(option: RefillType) {
        // Any choice, None included, clears a previous error.
        _uiState.update { it.copy(selected = option, showError = false) }
    }

    fun onBackClicked() = viewModelScope.launch {
        _events.emit(UiEvent.Back)
    }

    fun onNextClicked() = viewModelScope.launch {
        when (_uiState.value.selected) {
            RefillType.Existing -> _events.emit(UiEvent.Navigate(Route.Existing))
            RefillType.Manual -> _events.emit(UiEvent.Navigate(Route.Manual))
            // Carries Route.Scan so the screen can continue there once permission is granted.
            RefillType.Scan -> _events.emit(UiEvent.RequireCameraPermission(Route.Scan))
            RefillType.None -> {
                // The error stays shown until onOptionSelected clears it.
                _uiState.update { it.copy(showError = true) }
            }
        }
    }
}
