/*
 * Fetches pharmacy details for a string of facility ids and hands one chosen pharmacy, or null, to
 * a callback supplied by the caller. It reuses the Rx view model it extends for the API call
 * wrapper and the services it is built with. initialize() must run before loadPharmacyDetails,
 * because it creates the loading-state holder that the load posts LOADING and then LOADED to.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.RxPrescriptionsViewModel
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.Gu0
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.OrderApi
import com.pelveno.internal.internal.PharmacyApi
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.RxApi
import com.pelveno.internal.internal.SessionManager
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel
import kotlinx.coroutines.launch

class RefillExistingRxSelectionViewModel(
    rxApi: RxApi,
    val sessionManager: SessionManager,
    cacheService: CacheService,
    orderApi: OrderApi,
    val pharmacyApi: PharmacyApi,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase)
    : RxPrescriptionsViewModel(
    rxApi,
    cacheService, sessionManager, orderApi, pharmacyApi, getRemoteConfigValueUseCase) {

    /**
     * This is lateinit and is assigned only in initialize(), so calling loadPharmacyDetails before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var loadingLiveData: Gu0<LoadingState>

    fun loadPharmacyDetails(facilityIds: String, callback: (pharmacy: PharmacyDetailModel?) -> Unit) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingState.LOADING)
            try {
                val model = safeApiCall { pharmacyApi.getPharmacyDetails(facilityIds) }
                // A null result, a status other than OK, and an empty list all lead to
                // callback(null). For models [A closed, B open] the callback gets B. For [A
                // closed, B closed] it falls back to A.
                if (model != null && ResponseStatus.fromValue(model.responseStatus) == ResponseStatus.OK &&
                    model.dataModels.isNotEmpty()
                ) {
                    // Prefer a pharmacy that is not closed, otherwise fall back to the first one
                    callback(model.dataModels.firstOrNull { !it.isCloseDoor } ?: model.dataModels.firstOrNull())
                } else {
                    callback(null)
                }
                // LOADED is posted after the callback has run, on both the found and the null
                // branch.
                loadingLiveData.postValue(LoadingState.LOADED)
            } catch (e: Exception) {
                Log.e("Network Exception", e.message.toString())
            }
        }
    }

    override fun initialize() {
        super.initialize()
        // Each call replaces the holder with a new instance, so observers still attached to an
        // earlier instance get no further posts.
        loadingLiveData = Gu0()
    }


}
