/*
 * Builds a prescription transfer request from a patient's transfer data, posts it, and reports
 * progress and outcome through two LiveData fields. submitRxTransfer reads both pharmacies'
 * summaries, fills in a missing source phone number through a place-details lookup, builds the
 * request header and detail rows, then posts them through rxTransferApi. initMutableLiveData must
 * run before submitRxTransfer, because the lateinit fields are created only there.
 * destroyMutableLiveData clears each field only if it has been created.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.PlacesApi
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SessionManager
import com.pelveno.internal.internal.StoreHoursApi
import com.pelveno.internal.internal.TransferRxMethod
import androidx.lifecycle.MutableLiveData
import com.pelveno.pharmacyonline.data.model.rxTransfer.RxTransferRequest
import com.pelveno.pharmacyonline.data.model.rxTransfer.RxTransferRequestDetail
import com.pelveno.pharmacyonline.data.model.rxTransfer.RxTransferRequestModel
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class TransferReviewViewModel(
    val sessionManager: SessionManager,
    private val rxTransferApi: StoreHoursApi,
    private val googleSearchApi: PlacesApi,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    lateinit var loadingLiveData: MutableLiveData<LoadingState>
    lateinit var transferApiSuccessLiveData: MutableLiveData<Boolean>

    /**
     * Posts LOADING, then the outcome, then LOADED. The outcome is true only when the response
     * status equals the OK code, and false when the result is null. Both pharmacies must be set,
     * since their summaries are dereferenced with !! inside the coroutine.
     */
    fun submitRxTransfer(transferPatientDataModel: TransferPatientDataModel, apiKey: String) {
        val pharmacyFrom = transferPatientDataModel.pharmacyFrom?.pharmacySummary
        val pharmacyTo = transferPatientDataModel.pharmacyTo?.pharmacySummary
        val typeId = transferPatientDataModel.transferRxMethod.code
        var phoneNumberFrom: String? = pharmacyFrom?.phone
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingState.LOADING)
            // Without a stored phone number, look it up through the place details of the source pharmacy
            if (phoneNumberFrom.isNullOrEmpty()) {
                // The async block is awaited at once, so the lookup finishes before the request is
                // built.
                phoneNumberFrom = async {
                    fetchPharmacyPhoneApi(pharmacyFrom?.placeId ?: "", apiKey)
                }.await()
            }
            // Both phone numbers are reduced to digits, and a source phone still missing after the
            // lookup is sent as an empty string.
            val transferRequest = RxTransferRequest(
                0,
                pharmacyTo!!.facilityID,
                transferPatientDataModel.fullName,
                transferPatientDataModel.phoneNumber.formatPhoneNumber(),
                transferPatientDataModel.dob,
                pharmacyFrom!!.shoppingCenterName,
                phoneNumberFrom?.formatPhoneNumber() ?: "",
                0,
                typeId,
                1
            )
            // Method All sends no detail rows; any other method sends one row per transferRxList
            // entry, holding its medication name and rx number.
            val transferRequestDetails: ArrayList<RxTransferRequestDetail> =
                if (typeId == TransferRxMethod.All.code) {
                    arrayListOf()
                } else {
                    arrayListOf<RxTransferRequestDetail>().apply {
                        transferPatientDataModel.transferRxList.forEach {
                            add(RxTransferRequestDetail(it.medicationName, it.rxNumber))
                        }
                    }
                }
            val rxTransferModel = RxTransferRequestModel(transferRequest, transferRequestDetails)
            val result = handleHttpExceptionOrReturnResult {
                rxTransferApi.postRxTransfer(rxTransferModel)
            }
            transferApiSuccessLiveData.postValue(
                result?.responseStatus == ResponseStatus.OK.code
            )
            loadingLiveData.postValue(LoadingState.LOADED)
        }
    }

    /**
     * Asks only for formatted_phone_number and falls back to an empty string on a null result or
     * any exception, so the caller never fails here. A pharmacy without a placeId is looked up
     * with an empty id.
     */
    private suspend fun fetchPharmacyPhoneApi(placeId: String, apiKey: String): String {
        return try {
            val result = handleHttpExceptionOrReturnResult { googleSearchApi.getPlaceDetails(placeId, "formatted_phone_number", apiKey) }
            result?.result?.formattedPhoneNumber ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Keeps digits only, so "(555) 123-4567" becomes "5551234567".
     */
    private fun String.formatPhoneNumber(): String = filter { it.isDigit() }

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()
        // The isInitialized checks let this run safely even before initMutableLiveData has created
        // the fields.
        if (::loadingLiveData.isInitialized) {
            loadingLiveData.setValue(null)
        }
        if (::transferApiSuccessLiveData.isInitialized) {
            transferApiSuccessLiveData.setValue(null)
        }
    }

    override fun initMutableLiveData() {
        super.initMutableLiveData()
        loadingLiveData = MutableLiveData()
        transferApiSuccessLiveData = MutableLiveData()
    }
}
