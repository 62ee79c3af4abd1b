/*
 * Loads the customer's communication preferences and saves edited ones, reporting progress through
 * LiveData. getContactSettings posts LOADING to settingsLoadingLiveData, fetches the preferences,
 * then posts them followed by LOADED, or posts ERROR if nothing comes back. setCommSettings sends
 * newCustomerPreferences and reports its outcome separately through loadingLiveData.
 * initMutableLiveData must run before either call, because reading a lateinit field before it is
 * set throws.
 */
package com.pelveno.pharmacyonline.ui.main.contact

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CustomerApi
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SessionManager
import androidx.lifecycle.MutableLiveData
import com.pelveno.pharmacyonline.data.model.customer.CustomerPreferences
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class NotificationSettingsViewModel(
    private val customerApi: CustomerApi,
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
): BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    lateinit var loadingLiveData: MutableLiveData<LoadingState>
    lateinit var settingsLoadingLiveData: MutableLiveData<LoadingState>
    lateinit var commSettingsLiveData: MutableLiveData<CustomerPreferences>
    /**
     * Edited preferences waiting to be saved. When this is null, setCommSettings posts LOADING and
     * then nothing else, so loadingLiveData stays at LOADING.
     */
    var newCustomerPreferences: CustomerPreferences? = null

    override fun initMutableLiveData() {
        super.initMutableLiveData()
        loadingLiveData = MutableLiveData()
        settingsLoadingLiveData = MutableLiveData()
        commSettingsLiveData = MutableLiveData()
    }

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()
        // The isInitialized checks let destroy run safely even if init never ran. Without them,
        // reading an unset lateinit field would throw.
        if (::loadingLiveData.isInitialized) {
            loadingLiveData.setValue(null)
        }
        if (::settingsLoadingLiveData.isInitialized) {
            settingsLoadingLiveData.setValue(null)
        }
        if (::commSettingsLiveData.isInitialized) {
            commSettingsLiveData.setValue(null)
        }
    }

    fun getContactSettings() {
        viewModelScope.launch {
            settingsLoadingLiveData.postValue(LoadingState.LOADING)
            val deferredCommSettings = async { getCommSettings() }
            // postValue returns Unit, so run executes return@launch after ERROR is posted. A null
            // result therefore ends the coroutine before the preferences or LOADED are posted.
            val commSettingsResult = deferredCommSettings.await()
                ?: settingsLoadingLiveData.postValue(LoadingState.ERROR)
                    .run { return@launch }
            commSettingsLiveData.postValue(commSettingsResult)
            settingsLoadingLiveData.postValue(LoadingState.LOADED)
        }
    }

    /**
     * Returns the response model only when the response is non-null and its status maps to OK. A
     * null response, any other status, or a thrown exception all yield null.
     */
    private suspend fun getCommSettings(): CustomerPreferences? = try {
        handleHttpExceptionOrReturnResult { customerApi.getCommPrefs() }
            .let {
                if (it != null && ResponseStatus.fromValue(it.responseStatus) == ResponseStatus.OK) {
                    it.model
                } else {
                    if (it != null && ResponseStatus.fromValue(it.responseStatus) != ResponseStatus.OK) {
                    }
                    null
                }
            }
    } catch (exception: Exception) {
        null
    }

    fun setCommSettings () {
        viewModelScope.launch {
            try {
                loadingLiveData.postValue(LoadingState.LOADING)
                if (newCustomerPreferences != null) {
                    handleHttpExceptionOrReturnResult { customerApi.updateCommPrefs(newCustomerPreferences!!) }
                        .let {
                            // Unlike the fetch, the status is read from the whole update result,
                            // not from a field of it.
                            if (it != null && ResponseStatus.fromValue(it) == ResponseStatus.OK) {
                                loadingLiveData.postValue(LoadingState.LOADED)
                            } else {
                                loadingLiveData.postValue(LoadingState.ERROR)
                            }
                        }
                }
            } catch (exception: Exception) {
                // A thrown exception also ends in ERROR, so observers never stay stuck on LOADING
                // after a failed call.
                loadingLiveData.postValue(LoadingState.ERROR)
            }
        }
    }

    // Copies the preferences through a JSON round trip
    fun deepCopy(customerPreferences: CustomerPreferences): CustomerPreferences =
        Gson().fromJson(Gson().toJson(customerPreferences), CustomerPreferences::class.java)
}
