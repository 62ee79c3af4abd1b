package com.pelveno.pharmacyonline.ui.main.contact

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CustomerApi
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SessionManager
import com.pelveno.internal.internal.nh4
import com.pelveno.pharmacyonline.data.model.customer.CustomerPreferences
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class NotificationSettingsViewModel(
    private val customerApi: CustomerApi,
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
): BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    lateinit var loadingLiveData: nh4<LoadingState>
    lateinit var settingsLoadingLiveData: nh4<LoadingState>
    lateinit var commSettingsLiveData: nh4<CustomerPreferences>
    var newCustomerPreferences: CustomerPreferences? = null

    override fun initMutableLiveData() {
        super.initMutableLiveData()
        loadingLiveData = nh4()
        settingsLoadingLiveData = nh4()
        commSettingsLiveData = nh4()
    }

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()
        // These checks avoid UninitializedPropertyAccessException when destroy runs before
        // initMutableLiveData has assigned the lateinit fields.
        if (::loadingLiveData.isInitialized) {
            loadingLiveData.p(null)
        }
        if (::settingsLoadingLiveData.isInitialized) {
            settingsLoadingLiveData.p(null)
        }
        if (::commSettingsLiveData.isInitialized) {
            commSettingsLiveData.p(null)
        }
    }

    fun getContactSettings() {
        viewModelScope.launch {
            settingsLoadingLiveData.n(LoadingState.LOADING)
            val deferredCommSettings = async { getCommSettings() }
            // A null result from getCommSettings posts ERROR and returns from the launch, so
            // commSettingsLiveData keeps its old value and LOADED is never posted.
            val commSettingsResult = deferredCommSettings.await()
                ?: settingsLoadingLiveData.n(LoadingState.ERROR)
                    .run { return@launch }
            commSettingsLiveData.n(commSettingsResult)
            settingsLoadingLiveData.n(LoadingState.LOADED)
        }
    }

    /**
     * Returns null for a null response, a status other than OK, or any exception, so callers
     * cannot tell these failures apart.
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
                loadingLiveData.n(LoadingState.LOADING)
                if (newCustomerPreferences != null) {
                    // The property is a mutable var, so it cannot be smart-cast after the null
                    // check.
                    handleHttpExceptionOrReturnResult { customerApi.updateCommPrefs(newCustomerPreferences!!) }
                        .let {
                            if (it != null && ResponseStatus.fromValue(it) == ResponseStatus.OK) {
                                loadingLiveData.n(LoadingState.LOADED)
                            } else {
                                loadingLiveData.n(LoadingState.ERROR)
                            }
                        }
                }
            } catch (exception: Exception) {
                loadingLiveData.n(LoadingState.ERROR)
            }
        }
    }

    // Copies the preferences through a JSON round trip
    fun deepCopy(customerPreferences: CustomerPreferences): CustomerPreferences =
        Gson().fromJson(Gson().toJson(customerPreferences), CustomerPreferences::class.java)
}
