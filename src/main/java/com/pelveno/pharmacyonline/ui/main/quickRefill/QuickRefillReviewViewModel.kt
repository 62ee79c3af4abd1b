/*
 * Submits a refill order and publishes its progress and result through two observable fields.
 * initLiveData must run before submitRefillOrder, because both fields are lateinit and created
 * there. submitRefillOrder posts LOADING, calls refillApi.placeRefillOrder through safeApiCall,
 * and then finishes with either LOADED or ERROR. clearLiveData resets whichever fields already
 * exist.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.ObservableField
import com.pelveno.internal.internal.RefillApi
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SessionManager
import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.rxRefill.RefillOrderModel
import com.pelveno.pharmacyonline.data.model.rxRefill.RxRefillOrderResult
import kotlinx.coroutines.launch

class QuickRefillReviewViewModel(
    private val refillApi: RefillApi,
    private val sessionManager: SessionManager,
    private val cacheService: CacheService,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {
    /**
     * Assigned only in initLiveData; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingLiveData: ObservableField<LoadingState>
    lateinit var rxRefillResponseLiveData: ObservableField<RxRefillOrderResult>

    fun submitRefillOrder(rxOrderModel: RefillOrderModel) {
        viewModelScope.launch {
            try {

                loadingLiveData.postValue(LoadingState.LOADING)

                // Rx Refill Order Response
                val orderResponse: IFacadeResponseModel<RxRefillOrderResult>? =
                    safeApiCall {
                        refillApi.placeRefillOrder(rxOrderModel)
                    }

                // Needs both a non-null response and a status that maps to OK. A null from
                // safeApiCall or any other status posts ERROR.
                if (orderResponse != null && ResponseStatus.fromValue(orderResponse.responseStatus) == ResponseStatus.OK) {
                    // The order model is handed over before LOADED is posted.
                    rxRefillResponseLiveData.n(orderResponse.model)
                    loadingLiveData.postValue(LoadingState.LOADED)
                } else
                    loadingLiveData.postValue(LoadingState.ERROR)

            } catch (ex: Exception) {
                // Any Exception thrown while placing or checking the order ends in ERROR, the same
                // as a non-OK status.
                loadingLiveData.postValue(LoadingState.ERROR)
            }
        }
    }

    override fun clearLiveData() {
        super.clearLiveData()
        // The isInitialized checks let this run before initLiveData without throwing.
        if (::loadingLiveData.isInitialized)
            loadingLiveData.setValue(null)
        if (::rxRefillResponseLiveData.isInitialized)
            rxRefillResponseLiveData.p(null)
    }

    /**
     * Each call replaces both fields with new instances, so observers still attached to the old
     * ones no longer receive updates.
     */
    override fun initLiveData() {
        super.initLiveData()
        loadingLiveData = ObservableField()
        rxRefillResponseLiveData = ObservableField()
    }

    fun getSessionManager(): SessionManager {
        return sessionManager
    }

    fun getCacheService(): CacheService {
        return cacheService
    }


}
