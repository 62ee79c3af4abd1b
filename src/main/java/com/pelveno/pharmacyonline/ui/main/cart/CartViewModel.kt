/*
 * Loads the item catalog for one store on a coroutine and publishes that store's items, grouped by
 * patient, to cartPatientsLiveData, with progress reported through loadingLiveData. On success,
 * getCatalog fills the public fields itemCatalog, isStoreUseIpm, deliveryOptions and cartPatients
 * before it posts LOADED, so callers should read them only after that state arrives. On a failure,
 * a non-OK status or an exception, it records an error code that starts with "L", then posts ERROR
 * and an empty list. deliveryOptions is lateinit and is set only on success, so reading it before
 * a successful load throws.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.DeviceService
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.OrderApi
import com.pelveno.internal.internal.PaymentViewModel
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.ServerEnvironmentConfig
import com.pelveno.internal.internal.SessionManager
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import com.pelveno.pharmacyonline.data.model.order.DeliveryOption
import com.pelveno.pharmacyonline.data.model.order.ItemCatalogModel

class CartViewModel(
    deviceServiceImpl: DeviceService,
    orderApi: OrderApi,
    val prefs: AppPreferences,
    sessionManager: SessionManager,
    val envSettings: ServerEnvironmentConfig,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
) :
    PaymentViewModel(sessionManager, deviceServiceImpl, orderApi, envSettings, getRemoteConfigValueUseCase) {
    /**
     * Observers get either the grouped list after a successful load or an empty list after any
     * failure.
     */
    val cartPatientsLiveData = MutableLiveData<List<CartPatients>>()

    var cartPatients: MutableList<CartPatients> = mutableListOf()

    lateinit var deliveryOptions: List<DeliveryOption>

    var isStoreUseIpm = false

    var itemCatalog: ItemCatalogModel? = null

    var catalogErrorCode: String = ""

    fun getCatalog(
        facilityId: String?,
        rxNumber: String
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingState.LOADING)

            try {
                val model = getItemCatalog(facilityId)

                val catalog = model?.let {
                    // Only a status that maps to OK is accepted, and then the payload is cast to
                    // ItemCatalogModel; any other status leaves catalog null.
                    if (ResponseStatus.fromValue(model.responseStatus) == ResponseStatus.OK)
                        model.model as ItemCatalogModel?
                    else
                        null
                }

                if (catalog == null) {
                    // A null response gives "Lnull", and otherwise the raw status value follows
                    // the "L" prefix.
                    catalogErrorCode = "L${model?.responseStatus}"
                    loadingLiveData.postValue(LoadingState.ERROR)
                    cartPatientsLiveData.postValue(emptyList())
                    return@launch
                }

                itemCatalog = catalog

                // Only an explicit true for this store sets the flag, so a missing entry leaves it
                // false.
                isStoreUseIpm = catalog.ipmByStore[facilityId] == true
                deliveryOptions = catalog.deliveryOptionsByStore[facilityId] ?: emptyList()

                // Items from other stores are dropped. For example, items for patients A, A and B
                // become two CartPatients: A with two items and B with one.
                cartPatients = catalog.itemList
                    .filter { it.storeNum == facilityId }
                    .groupBy { it.patientNumber }
                    .map { CartPatients(patientNum = it.key, itemList = it.value.toMutableList()) }
                    .toMutableList()

                // Without a prescription number every item starts checked.
                for (patient in cartPatients) {
                    for (order in patient.itemList) {
                        // With an rx number, only items whose prescriptionNum matches it exactly
                        // stay checked.
                        order.isChecked = if (rxNumber != "") {
                            order.prescriptionNum == rxNumber
                        } else
                            true
                    }
                }

                cartPatientsLiveData.postValue(cartPatients)
                loadingLiveData.postValue(LoadingState.LOADED)

            } catch (ex: Exception) {
                // An exception with no message gives "Lnull".
                catalogErrorCode = "L${ex.message}"
                loadingLiveData.postValue(LoadingState.ERROR)
                cartPatientsLiveData.postValue(emptyList())
            }
        }
    }

    /**
     * Resuming the screen triggers nothing here.
     */
    override fun onResume(screenName: PharmacyScreen) {
    }
}
