/*
 * Lists the archived prescriptions for a patient from the cached summary, and fetches the detail
 * of one prescription from the refill API. Results reach observers through two LiveData fields.
 * initMutableLiveData must run before getPrescriptionDetails, because those fields are only
 * assigned there. destroyMutableLiveData clears the fields to null, but only if they were created.
 * getPrescriptionDetails runs on the IO dispatcher and uses postValue: it posts LOADING, then
 * either the merged detail model followed by LOADED, or ERROR.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions

import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.OrderApi
import com.pelveno.internal.internal.PharmacyApi
import com.pelveno.internal.internal.RefillApi
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.RxPrescriptionsViewModel
import com.pelveno.internal.internal.SessionManager
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData
import com.pelveno.pharmacyonline.data.model.rx.RxDetailModel
import com.pelveno.pharmacyonline.data.model.rx.RxDetailRequestModel
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryDetailModel
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel
import com.pelveno.pharmacyonline.ui.cache.RxCache
import kotlinx.coroutines.launch

class ArchivedPrescriptionViewModel(
    sessionManager: SessionManager,
    cacheService: CacheService,
    rxApi: RefillApi,
    orderApi: OrderApi,
    pharmacyApi: PharmacyApi,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) :
    RxPrescriptionsViewModel(
        rxApi = rxApi,
        cacheService = cacheService,
        sessionManager = sessionManager,
        orderApi = orderApi,
        pharmacyApi = pharmacyApi,
        getRemoteConfigValueUseCase = getRemoteConfigValueUseCase
    ) {

    /**
     * Both fields are assigned only in initMutableLiveData, so reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingLiveData: MutableLiveData<LoadingState>
    lateinit var rxSummaryLiveData: MutableLiveData<RxDetailModel?>

    /**
     * Builds the detail model from the summary item plus the sig, prescriber, last fill quantity
     * and history in the response. Arguments are positional, so their order must match the
     * RxDetailModel constructor.
     */
    private fun createRxDetailModel(
        rxSummaryItem: RxSummaryItemModel,
        rxSummaryDetails: RxSummaryDetailModel
    ): RxDetailModel {
        return RxDetailModel(
            rxSummaryItem.rxNumber, rxSummaryItem.facilityId,
            rxSummaryItem.replacedByRxNumber, rxSummaryItem.productName,
            formatDouble(rxSummaryItem.refillRemaining), rxSummaryItem.status,
            rxSummaryItem.amountDue, rxSummaryItem.dueForRefillBy,
            rxSummaryItem.lastFilledDate,
            rxSummaryItem.isHidden, rxSummaryItem.isAutoRefill,
            rxSummaryDetails.sig, rxSummaryDetails.prescriber,
            rxSummaryItem.refillableUntil,
            formatNumericString(rxSummaryDetails.lastFillQuantity),
            rxSummaryItem.isRefillable, rxSummaryDetails.history
        )
    }

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()
        // The isInitialized checks let teardown run even when initMutableLiveData never did.
        if (::loadingLiveData.isInitialized) {
            loadingLiveData.setValue(null)
        }
        if (::rxSummaryLiveData.isInitialized) {
            rxSummaryLiveData.setValue(null)
        }
    }

    fun getArchivedItems(patientNumber: Int): List<RxSummaryItemModel> {
        // Patient number 0 returns an empty list without reading the cache. A patient with no
        // cached entry, or a null rxList, also yields an empty list.
        if (patientNumber == 0) return emptyList()
        // status 6 marks an archived prescription
        return RxCache.readRxSummaryCache(cacheService)
            .firstOrNull { it.patient.patientNumber == patientNumber }?.rxList?.filter { it.status == 6 }
            ?: emptyList()
    }

    fun getPrescriptionDetails(data: RxSummaryItemModel) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                loadingLiveData.postValue(LoadingState.LOADING)
                // The request takes the patient number as a string along with the prescription
                // number.
                val requestBody = RxDetailRequestModel(
                    data.patientNumber.toString(),
                    data.rxNumber
                )

                val response =
                    handleHttpExceptionOrReturnResult {
                        rxApi.getRxDetail(
                            requestBody
                        )
                    }
                // A null result, or any status other than OK, falls through to the ERROR post
                // below.
                if (response != null) {
                    if (ResponseStatus.fromValue(response.responseStatus) == ResponseStatus.OK) {
                        val rxDetail = createRxDetailModel(data, response.model)
                        rxSummaryLiveData.postValue(rxDetail)
                        loadingLiveData.postValue(LoadingState.LOADED)
                        // Returning here keeps the ERROR post below from overwriting LOADED.
                        return@launch
                    }
                }
                loadingLiveData.postValue(LoadingState.ERROR)
            } catch (ex: Exception) {
                loadingLiveData.postValue(LoadingState.ERROR)
            }
        }
    }

    override fun initMutableLiveData() {
        super.initMutableLiveData()
        loadingLiveData = MutableLiveData()
        rxSummaryLiveData = MutableLiveData()
    }
}
