/*
 * Backs a contact-settings screen: it loads the customer and the communication preferences in
 * parallel and publishes them through three LiveData holders. It can also remove the customer's
 * mobile phone in two server calls and then reload. The holders are created in initMutableLiveData
 * and nulled in destroyMutableLiveData. initMutableLiveData must run before getContactSettings or
 * removePhoneNumber, or reading a lateinit field throws. Loading state goes to LOADING, then to
 * LOADED or ERROR.
 */
package com.pelveno.pharmacyonline.ui.main.contact

import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.CustomerApi
import com.pelveno.internal.internal.CustomerCache
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SessionManager
import androidx.lifecycle.MutableLiveData
import com.pelveno.pharmacyonline.data.model.customer.CustomerModel
import com.pelveno.pharmacyonline.data.model.customer.CustomerPreferences
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ContactSettingsViewModel (
    private val customerApi: CustomerApi,
    private val cacheService: CacheService,
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    lateinit var loadingLiveData: MutableLiveData<LoadingState>
    lateinit var commSettingsLiveData: MutableLiveData<CustomerPreferences>
    lateinit var customerDataLiveData: MutableLiveData<CustomerModel>

    /**
     * Returns the model only when the response is non-null and its status maps to OK. An exception
     * or any other status gives null, which getContactSettings reports as ERROR.
     */
    private suspend fun getCommSettings() : CustomerPreferences? {
        try {
            val prefsSettings = handleHttpExceptionOrReturnResult {
                customerApi.getCommPrefs()
            }
            if (prefsSettings != null && ResponseStatus.fromValue(prefsSettings.responseStatus) == ResponseStatus.OK) {
                return prefsSettings.model
            }
        } catch (e: Exception) {
            // a failed request is reported as missing preferences
        }
        return null
    }

    /**
     * A cache hit returns at once and skips the network. On a miss, a failed or non-OK request
     * ends with a second cache read, so the result may still be null.
     */
    private suspend fun getCustomer() : CustomerModel? {

        CustomerCache.getCustomer(cacheService)?.let {
            return it
        }

        try {
            val customerApiResponse = handleHttpExceptionOrReturnResult {
                customerApi.getCustomer()
            }
            if (customerApiResponse != null && ResponseStatus.fromValue(customerApiResponse.responseStatus) == ResponseStatus.OK) {
                return customerApiResponse.model
            }
        } catch (e: Exception) {
            // fall back to the cached customer
        }
        return CustomerCache.getCustomer(cacheService)
    }

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()

        // The isInitialized checks let teardown run even if initMutableLiveData never did.
        if(::loadingLiveData.isInitialized) loadingLiveData.setValue(null)
        if(::commSettingsLiveData.isInitialized) commSettingsLiveData.setValue(null)
        if(::customerDataLiveData.isInitialized) customerDataLiveData.setValue(null)
    }

    fun getContactSettings() {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingState.LOADING)

            // Both requests start before either is awaited, so they run concurrently and the wait
            // is about that of the slower one.
            val getCustomerDeferred = async { getCustomer() }
            val getCommPrefsDeferred = async { getCommSettings() }

            val customerData = getCustomerDeferred.await()
            val commSettings = getCommPrefsDeferred.await()
            // Only the preferences decide success. If the customer is null but the preferences
            // arrive, null is posted to customerDataLiveData and the state still becomes LOADED.
            if(commSettings != null) {
                customerDataLiveData.postValue(customerData)
                commSettingsLiveData.postValue(commSettings)
                loadingLiveData.postValue(LoadingState.LOADED)
            } else {
                loadingLiveData.postValue(LoadingState.ERROR)
            }
        }
    }

    override fun initMutableLiveData() {
        super.initMutableLiveData()

        loadingLiveData = MutableLiveData()
        commSettingsLiveData = MutableLiveData()
        customerDataLiveData = MutableLiveData()
    }

    fun removePhoneNumber() {

        viewModelScope.launch {
            loadingLiveData.postValue(LoadingState.LOADING)

            // cancelMobileConfirm must succeed before removeMobilePhone is tried. If it fails, no
            // second request is sent.
            val cancelPhoneNumberResponse = handleHttpExceptionOrReturnResult {
                customerApi.cancelMobileConfirm()
            }

            if(cancelPhoneNumberResponse == null
                || ResponseStatus.fromValue(cancelPhoneNumberResponse) != ResponseStatus.OK) {
                // The loaded settings still stand, so the screen goes back to showing them.
                loadingLiveData.postValue(LoadingState.LOADED)
                return@launch
            }

            val removePhoneNumberResponse = handleHttpExceptionOrReturnResult {
                customerApi.removeMobilePhone()
            }

            if(removePhoneNumberResponse != null
                && ResponseStatus.fromValue(removePhoneNumberResponse) == ResponseStatus.OK) {
                // The cached customer is cleared first so that getCustomer fetches fresh data
                // instead of returning the old phone number. getContactSettings then starts a new
                // coroutine, which takes over the loading state.
                CustomerCache.clearCustomer(cacheService)
                getContactSettings()
            } else {
                // The removal failed, so the previously loaded settings are shown again unchanged.
                loadingLiveData.postValue(LoadingState.LOADED)
            }


        }

    }

}
