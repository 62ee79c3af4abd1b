/*
 * Loads the shared patient model and removes share or attach requests, reporting progress through
 * LiveData. initMutableLiveData must run before getSharedProfiles or removeSharedAttachRequest,
 * because both write to lateinit fields it creates. Each call launches a coroutine in
 * viewModelScope, posts LOADING, wraps the API call in handleHttpExceptionOrReturnResult, then
 * posts LOADED or ERROR. Fetch and removal report on separate loading LiveData, so a removal's
 * state does not replace the fetch's.
 */
package com.pelveno.pharmacyonline.ui.main.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.ProfileApi
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SessionManager
import com.pelveno.pharmacyonline.data.model.sharedAttachRequest.SharedAttachRequest
import com.pelveno.pharmacyonline.data.model.sharedAttachRequest.SharedPatientModel
import kotlinx.coroutines.launch

class SharedProfilesViewModel(
        private val sharedProfilesApi: ProfileApi,
        sessionManager: SessionManager,
        getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    lateinit var loadingLiveData: MutableLiveData<LoadingState>
    lateinit var removeLoadingLiveData: MutableLiveData<LoadingState>
    lateinit var sharedPatientModel: MutableLiveData<SharedPatientModel?>

    /**
     * The isInitialized checks let this run even when initMutableLiveData never did; assigning
     * value directly, unlike postValue, needs the main thread.
     */
    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()
        if (::loadingLiveData.isInitialized) {
            loadingLiveData.value = null
        }
        if (::removeLoadingLiveData.isInitialized) {
            removeLoadingLiveData.value = null
        }
        if (::sharedPatientModel.isInitialized)
            sharedPatientModel.value = null
    }

    fun getSharedProfiles() {
        viewModelScope.launch {
            try {
                loadingLiveData.postValue(LoadingState.LOADING)
                val response = handleHttpExceptionOrReturnResult { sharedProfilesApi.getSharedProfiles() }
                // A null response or any status other than OK posts ERROR and leaves
                // sharedPatientModel unchanged.
                if (response != null && response.responseStatus == ResponseStatus.OK.code) {
                    sharedPatientModel.postValue(response.model)
                    loadingLiveData.postValue(LoadingState.LOADED)
                } else {
                    loadingLiveData.postValue(LoadingState.ERROR)
                }
            } catch (it: Exception) {
                loadingLiveData.postValue(LoadingState.ERROR)
            }
        }
    }

    override fun initMutableLiveData() {
        super.initMutableLiveData()
        loadingLiveData = MutableLiveData()
        removeLoadingLiveData = MutableLiveData()
        sharedPatientModel = MutableLiveData()
    }

    fun removeSharedAttachRequest(item: SharedAttachRequest) {
        // The status is read once, before launching, so the endpoint choice follows the item's
        // status at call time.
        val isPending = item.statusRsnId == ResponseStatus.PENDING_SHRD_ATTCH.code
        viewModelScope.launch {
            try {
                removeLoadingLiveData.postValue(LoadingState.LOADING)
                // Pending requests and accepted shares are removed through different endpoints
                val response = if (isPending) {
                    handleHttpExceptionOrReturnResult { sharedProfilesApi.cancelPendingAttachRequest(item.shrdAttchReqId) }
                } else {
                    handleHttpExceptionOrReturnResult { sharedProfilesApi.removeSharedAttachRequest(item.shrdAttchReqId) }
                }
                // Here the wrapped call's result is compared to the OK code itself, so a null
                // result or any other code posts ERROR.
                removeLoadingLiveData.postValue(if (response == ResponseStatus.OK.code) LoadingState.LOADED else LoadingState.ERROR)
            } catch (it: Exception) {
                removeLoadingLiveData.postValue(LoadingState.ERROR)
            }
        }
    }
}
