/*
 * Extends the payment view model for the receipt screen with a request for an order's Instacart
 * link. The link LiveData is created in initMutableLiveData and cleared in destroyMutableLiveData,
 * so initMutableLiveData must run before getInstacartLink. The fetch reports its progress through
 * loadingLiveData as LOADING and then LOADED or ERROR.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.DeviceService
import com.pelveno.internal.internal.LoadingState
import androidx.lifecycle.MutableLiveData
import com.pelveno.internal.internal.OrderApi
import com.pelveno.internal.internal.PaymentViewModel
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ServerEnvironmentConfig
import com.pelveno.internal.internal.SessionManager
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class CartReceiptViewModel(
    sessionManager: SessionManager,
    val envSettings: ServerEnvironmentConfig,
    deviceServiceImpl: DeviceService,
    private val orderApi: OrderApi,
    val prefs: AppPreferences,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : PaymentViewModel(
    sessionManager,
    deviceService = deviceServiceImpl,
    orderApi = orderApi,
    envSettings = envSettings,
    getRemoteConfigValueUseCase = getRemoteConfigValueUseCase,
) {

    /**
     * This is lateinit because it is created in initMutableLiveData rather than at construction,
     * and it holds the latest non-empty link.
     */
    lateinit var instacartLinkLiveData: MutableLiveData<String>

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()
        // The guard lets destroy run before init without throwing, and setValue, unlike postValue,
        // must be called on the main thread.
        if (this::instacartLinkLiveData.isInitialized) {
            instacartLinkLiveData.setValue(null)
        }
    }

    fun getInstacartLink(orderId: Int) {
        // This runs in viewModelScope, so the request is cancelled together with the view model.
        viewModelScope.launch {
            try {
                loadingLiveData.postValue(LoadingState.LOADING)
                val result = handleHttpExceptionOrReturnResult {
                    orderApi.getInstacartLink(orderId)
                }
                // A null or empty string counts as a failure, and the link is posted and LOADED
                // reported only when some text came back.
                if (!result.isNullOrEmpty()) {
                    instacartLinkLiveData.postValue(result)
                    loadingLiveData.postValue(LoadingState.LOADED)
                } else loadingLiveData.postValue(LoadingState.ERROR)
            } catch (e: Exception) {
                // Any exception that escapes the request ends in ERROR instead of crashing the
                // coroutine.
                loadingLiveData.postValue(LoadingState.ERROR)
            }
        }
    }

    override fun initMutableLiveData() {
        super.initMutableLiveData()
        // This is a fresh instance on each call, so observers of an older instance stop getting
        // links.
        instacartLinkLiveData = MutableLiveData()
    }

    /**
     * This is empty, so resuming the receipt screen does nothing here.
     */
    override fun onResume(screenName: PharmacyScreen) {

    }


}
