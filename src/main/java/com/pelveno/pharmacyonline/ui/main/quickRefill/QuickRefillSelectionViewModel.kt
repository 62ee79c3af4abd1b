/*
 * Extends the prescriptions view model for quick refill selection. It exposes the session manager,
 * clears stored preferences and owns a loading LiveData that init creates and onCleared resets to
 * null.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import com.pelveno.internal.internal.RxPrescriptionsViewModel
import com.pelveno.internal.internal.OrderApi
import com.pelveno.internal.internal.PharmacyApi
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.LoadingLiveData
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.RxApi
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.SessionManager
import com.pelveno.internal.internal.SharedPrefs

class QuickRefillSelectionViewModel constructor(
    private val sessionManager: SessionManager,
    private val sharedPreferences: SharedPrefs,
    rxApi: RxApi,
    cacheService: CacheService,
    orderApi: OrderApi,
    pharmacyApi: PharmacyApi,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
) : RxPrescriptionsViewModel(rxApi, cacheService, sessionManager, orderApi, pharmacyApi, getRemoteConfigValueUseCase) {
    /**
     * Assigned only in init, and reading it before that throws.
     */
    lateinit var loadingLiveData: LoadingLiveData<LoadingState>

    fun getSessionManager(): SessionManager {
        return sessionManager
    }

    fun clearPreferences() {
        sharedPreferences.clear()
    }

    override fun onCleared() {
        super.onCleared()
        // Covers a view model cleared before init ever ran, where touching the lateinit field
        // would throw.
        if (::loadingLiveData.isInitialized) {
            loadingLiveData.post(null)
        }
    }

    override fun init() {
        super.init()
        // Created after super.init(), so each run of init replaces any earlier instance.
        loadingLiveData = LoadingLiveData()
    }
}
