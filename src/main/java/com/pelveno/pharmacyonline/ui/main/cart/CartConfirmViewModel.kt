/*
 * getCurbsidePhone runs one lookup in viewModelScope and reports it through two LiveData: a
 * loading state and the number itself. clearReadyRxCache removes two CacheService entries by key.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.DeviceService
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.OrderApi
import com.pelveno.internal.internal.PaymentNotificationService
import com.pelveno.internal.internal.PaymentViewModel
import com.pelveno.internal.internal.PharmacyApi
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.ServerEnvironmentConfig
import com.pelveno.internal.internal.SessionManager
import kotlinx.coroutines.launch

/**
 * Confirm step of checkout: the payment itself runs in PaymentViewModel; this adds the curbside
 * phone lookup for the receipt and clears the ready-Rx cache once the order is placed.
 */
class CartConfirmViewModel(
    sessionManager: SessionManager,
    deviceServiceImpl: DeviceService,
    envSettings: ServerEnvironmentConfig,
    private val cacheService: CacheService,
    orderApi: OrderApi,
    private val pharmacyApi: PharmacyApi,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
    paymentNotificationService: PaymentNotificationService
) : PaymentViewModel(
    sessionManager,
    deviceServiceImpl,
    orderApi,
    envSettings,
    getRemoteConfigValueUseCase,
    paymentNotificationService
) {
    /**
     * Goes to LOADING, then to LOADED or ERROR, on each getCurbsidePhone call.
     */
    val phoneLoadingLiveData = MutableLiveData<LoadingState>()

    /**
     * Null when the lookup fails or the store has no curbside number.
     */
    val curbsidePhoneLiveData = MutableLiveData<String?>()

    /**
     * Each call launches its own coroutine and earlier ones are not cancelled, so whichever call
     * finishes last sets both values.
     */
    fun getCurbsidePhone(facilityId: String) {
        viewModelScope.launch {
            // postValue delivers on the main thread, and when several posts come close together
            // only the latest reaches observers.
            phoneLoadingLiveData.postValue(LoadingState.LOADING)
            // A null result takes the error branch because of the safe call below.
            val response = handleHttpExceptionOrReturnResult { pharmacyApi.getCurbsidePhone(facilityId) }
            // Only an OK status counts as success; the number is then posted even when the model
            // or the number is null.
            if (response?.responseStatus == ResponseStatus.OK.code) {
                curbsidePhoneLiveData.postValue(response.model?.curbsidePhoneNumber)
                phoneLoadingLiveData.postValue(LoadingState.LOADED)
            } else {
                curbsidePhoneLiveData.postValue(null)
                phoneLoadingLiveData.postValue(LoadingState.ERROR)
            }
        }
    }

    fun clearReadyRxCache() {
        // Both ready-Rx keys are removed together so that neither entry is left without the other.
        cacheService.remove("CACHE_RX_GET_READY")
        cacheService.remove("CACHE_RX_GET_READY_STATUSES")
    }

    override fun onResume(screenName: PharmacyScreen) {}
}
