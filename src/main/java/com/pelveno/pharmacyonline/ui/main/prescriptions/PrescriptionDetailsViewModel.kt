/*
 * Backs a prescription details screen by fetching details for one prescription summary, merging
 * them with the summary into a display model, and showing or hiding a prescription for a patient.
 * Results reach observers through three LiveData holders, which exist only after
 * initMutableLiveData runs and are cleared by destroyMutableLiveData. Requests run on the IO
 * dispatcher in viewModelScope, so results are delivered with postValue. After a successful show
 * or hide, the Rx cache is cleared and the inherited prescription loaders run again before success
 * is posted.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions

import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.CustomerApi
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.OrderApi
import com.pelveno.internal.internal.PharmacyApi
import com.pelveno.internal.internal.RefillApi
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.RxPrescriptionsViewModel
import com.pelveno.internal.internal.SessionManager
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData
import com.pelveno.pharmacyonline.data.model.customer.ShowHideRx
import com.pelveno.pharmacyonline.data.model.rx.RxDetailModel
import com.pelveno.pharmacyonline.data.model.rx.RxDetailRequestModel
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryDetailModel
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel
import com.pelveno.pharmacyonline.ui.cache.RxCache

/**
 * Passes its shared services up to RxPrescriptionsViewModel, whose rxApi and cacheService are used
 * below.
 */
class PrescriptionDetailsViewModel(
    cacheService: CacheService,
    private val customerApi: CustomerApi,
    val pref: AppPreferences,
    sessionManager: SessionManager,
    orderApi: OrderApi,
    pharmacyApi: PharmacyApi,
    rxApi: RefillApi,
    val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : RxPrescriptionsViewModel(rxApi, cacheService, sessionManager, orderApi, pharmacyApi, getRemoteConfigValueUseCase) {


    /**
     * These stay unassigned until initMutableLiveData; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rxArchiveResponseLiveData: MutableLiveData<Boolean>
    lateinit var rxSummaryLiveData: MutableLiveData<RxDetailModel?>
    lateinit var loadingLiveData: MutableLiveData<LoadingState>


    /**
     * toggleRxArchive calls this before it reloads the lists.
     */
    fun clearRxCache() {
        RxCache.clearRxCache(cacheService)
    }

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()
        // The isInitialized checks let this run even if initMutableLiveData never did; setValue
        // requires the main thread.
        if (::rxArchiveResponseLiveData.isInitialized) {
            rxArchiveResponseLiveData.setValue(null)
        }
        if (::rxSummaryLiveData.isInitialized) {
            rxSummaryLiveData.setValue(null)
        }
        if (::loadingLiveData.isInitialized) {
            loadingLiveData.setValue(null)
        }
    }

    fun getPrescriptionDetails(data: RxSummaryItemModel) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Observers see LOADING first, then LOADED on success or ERROR otherwise.
                loadingLiveData.postValue(LoadingState.LOADING)
                val rxDetailRequestModel = RxDetailRequestModel(
                    data.patientNumber.toString(),
                    data.rxNumber
                )
                val response = handleHttpExceptionOrReturnResult { rxApi.postPrescriptionDetails(rxDetailRequestModel) }
                // A null response, a non-OK status, or a model that is not an RxSummaryDetailModel
                // (the cast throws and is caught) ends in ERROR, and rxSummaryLiveData is left
                // unchanged.
                if (response != null && ResponseStatus.fromValue(response.responseStatus) == ResponseStatus.OK) {
                    val rxSummaryDetails = response.model as RxSummaryDetailModel
                    val rxDetailModel = createRxDetailModel(data, rxSummaryDetails)
                    rxSummaryLiveData.postValue(rxDetailModel)
                    loadingLiveData.postValue(LoadingState.LOADED)
                } else {
                    loadingLiveData.postValue(LoadingState.ERROR)
                }
            } catch (e: Exception) {
                loadingLiveData.postValue(LoadingState.ERROR)
            }
        }
    }

    /**
     * Takes sig, prescriber, last fill quantity and history from the detail response and every
     * other field from the summary item, in RxDetailModel's constructor order.
     */
    private fun createRxDetailModel(rxSummaryItem: RxSummaryItemModel, rxSummaryDetails: RxSummaryDetailModel): RxDetailModel {
        return RxDetailModel(
            rxSummaryItem.rxNumber,
            rxSummaryItem.facilityId,
            rxSummaryItem.replacedByRxNumber,
            rxSummaryItem.productName,
            formatDouble(rxSummaryItem.refillRemaining),
            rxSummaryItem.status,
            rxSummaryItem.amountDue,
            rxSummaryItem.dueForRefillBy,
            rxSummaryItem.lastFilledDate,
            rxSummaryItem.isHidden,
            rxSummaryItem.isAutoRefill,
            rxSummaryDetails.sig,
            rxSummaryDetails.prescriber,
            rxSummaryItem.refillableUntil,
            formatNumericString(rxSummaryDetails.lastFillQuantity),
            rxSummaryItem.isRefillable,
            rxSummaryDetails.history
        )
    }

    override fun initMutableLiveData() {
        super.initMutableLiveData()
        rxArchiveResponseLiveData = MutableLiveData()
        rxSummaryLiveData = MutableLiveData()
        loadingLiveData = MutableLiveData()
    }

    fun toggleRxArchive(rxNumberWithFacilityId: String, patientNumber: Int, archive: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val rxNo = splitRxNumber(rxNumberWithFacilityId)
                val facilityId = splitFacilityId(rxNumberWithFacilityId)
                val showHideRx = ShowHideRx(
                    rxNo,
                    facilityId,
                    patientNumber
                )
                // The result is compared with ResponseStatus.OK.code, so here the wrapped call
                // yields a status code; archive true goes to showRx and false to hideRx.
                val responseCode = if (archive) {
                    handleHttpExceptionOrReturnResult { customerApi.showRx(showHideRx) }
                } else {
                    handleHttpExceptionOrReturnResult { customerApi.hideRx(showHideRx) }
                }
                if (responseCode == ResponseStatus.OK.code) {
                    clearRxCache()
                    // Reload all and ready prescriptions in parallel before reporting success
                    val allRxsDeferred = async { getPrescriptions() }
                    val readyRxsDeferred = async { getReadyRx() }
                    // Awaiting both means true is posted only after both reloads finish; an
                    // exception from either goes to the catch below and posts false.
                    allRxsDeferred.await()
                    readyRxsDeferred.await()
                    rxArchiveResponseLiveData.postValue(true)
                } else {
                    rxArchiveResponseLiveData.postValue(false)
                }
            } catch (e: Exception) {
                // Failures here post false to rxArchiveResponseLiveData, so observers still get a
                // result.
                e.printStackTrace()
                rxArchiveResponseLiveData.postValue(false)
            }
        }
    }

    /**
     * Example input 502375788-318
     * expected result with facilityId 318
     */
    private fun splitFacilityId(rxNumberWithFacilityId: String): String {
        // For "502375788-318" the split gives ["502375788", "318"], so element 1 is "318"; with no
        // hyphen getOrNull(1) is null and the whole input is returned as the facility id.
        return rxNumberWithFacilityId.split("-").getOrNull(1)
            ?: rxNumberWithFacilityId
    }

    /**
     * Example input 502375788-318
     * expected result with rx number 502375788
     */
    private fun splitRxNumber(rxNumberWithFacilityId: String): String {
        // For input with no hyphen, such as "502375788", the first element is the whole string;
        // text after a second hyphen is dropped by both helpers.
        return rxNumberWithFacilityId.split("-").firstOrNull()
            ?: rxNumberWithFacilityId
    }
}
