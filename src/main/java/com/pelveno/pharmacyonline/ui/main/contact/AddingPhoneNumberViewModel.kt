/*
 * Sends a new mobile phone number to the customer API and reports progress through
 * loadingLiveData. setMobileNumber strips formatting, wraps the number in unconfirmed
 * MobilePhonePreferences, then launches a coroutine that sets LOADING and awaits the update. It
 * ends in LOADED, after clearing the cached customer, or in ERROR. initMutableLiveData must run
 * before setMobileNumber, because loadingLiveData is lateinit.
 */
package com.pelveno.pharmacyonline.ui.main.contact

import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CustomerCache
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.CustomerApi
import com.pelveno.internal.internal.LoadingState
import androidx.lifecycle.MutableLiveData
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.ServerEnvironmentConfig
import com.pelveno.internal.internal.SessionManager
import com.pelveno.pharmacyonline.data.model.customer.MobilePhonePreferences
import com.pelveno.pharmacyonline.data.model.customer.Phone
import kotlinx.coroutines.launch

class AddingPhoneNumberViewModel(
    val envSettings: ServerEnvironmentConfig,
    private val customerApi: CustomerApi,
    private val cacheService: CacheService,
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {
    lateinit var loadingLiveData: MutableLiveData<LoadingState>

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()
        // Destroy may run before init, and reading an uninitialized lateinit property throws, so
        // the check is needed.
        if (this::loadingLiveData.isInitialized) {
            loadingLiveData.postValue(null)
        }
    }

    override fun initMutableLiveData() {
        super.initMutableLiveData()
        loadingLiveData = MutableLiveData()
    }

    /**
     * For example, "(555) 123-4567" becomes "5551234567"; any other characters, such as a leading
     * plus or dots, are kept as typed.
     */
    fun setMobileNumber(phoneNumber: String, hasSelectedTCPAAgreement: Boolean) {
        // Strip formatting characters so only the digits are sent
        val normalizedNumber = phoneNumber
            .replace("(","")
            .replace(")","")
            .replace(" ","")
            .replace("-","")

        // Only the number and the TCPA flag come from the caller; the record is always sent
        // unconfirmed, with an empty code and version 0.
        val phonePreferences = MobilePhonePreferences(
            mobilePhone = Phone(
                phoneNumber =normalizedNumber,
                phoneType = "mobile"
            ),
            confirmationCode = "",
            isConfirmed = false,
            hasSelectedTCPAAgreement = hasSelectedTCPAAgreement,
            version = 0
        )

        viewModelScope.launch {
            try {
                // Setting value directly is allowed here because viewModelScope dispatches on the
                // main thread.
                loadingLiveData.value = LoadingState.LOADING
                val errorCode = handleHttpExceptionOrReturnResult {
                    customerApi.updateMobilePhone(phonePreferences)
                }
                // A null result, or any status other than OK, is treated as failure.
                if (errorCode != null && ResponseStatus.fromValue(errorCode) == ResponseStatus.OK) {
                    CustomerCache.clearCustomer(cacheService)
                    loadingLiveData.value = LoadingState.LOADED
                } else {
                    loadingLiveData.value = LoadingState.ERROR
                }
            } catch (exception: Exception) {
                loadingLiveData.value = LoadingState.ERROR
            }
        }
    }
}
