/*
 * Sends a share request for a patient's profile and reports progress to observers through
 * loadingLiveData. The base class drives the LiveData lifecycle: initMutableLiveData creates the
 * holder and destroyMutableLiveData clears it, so sharePatient must run only after init. The
 * call's status code picks one of several error dialogs, and only OK ends in LOADED.
 */
package com.pelveno.pharmacyonline.ui.main.profile

import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.ProfileApi
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SessionManager
import androidx.lifecycle.MutableLiveData
import com.pelveno.pharmacyonline.data.model.sharedAttachRequest.ShareProfileRequest
import kotlinx.coroutines.launch

class ShareProfileReviewViewModel(
    private val sharedProfilesApi: ProfileApi,
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    /**
     * Created in initMutableLiveData, so reading it before that call throws.
     */
    lateinit var loadingLiveData: MutableLiveData<LoadingState>

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()
        // The guard lets destroy run before init without throwing.
        if (this::loadingLiveData.isInitialized) 
            // Observers receive null, which is not a LoadingState value.
            loadingLiveData.setValue(null)
    }

    override fun initMutableLiveData() {
        super.initMutableLiveData()
        loadingLiveData = MutableLiveData()
    }

    fun sharePatient(model: ShareProfileRequest) {

        viewModelScope.launch {
            try {
                // postValue queues the update onto the main thread, so observers see LOADING
                // before the request runs.
                loadingLiveData.postValue(LoadingState.LOADING)
                // A null result skips the whole block and ends in ERROR.
                handleHttpExceptionOrReturnResult { sharedProfilesApi.shareProfile(model.patientNum, model = model) }?.let {
                    // Each listed failure status shows its own dialog and then reaches the ERROR
                    // update below; OK and any unlisted status show no dialog.
                    when (ResponseStatus.fromValue(it)) {
                        ResponseStatus.INVALID_INPUT -> showErrorDialog(CustomDialogData(
                                body = "There is a problem with one or more inputs."))

                        ResponseStatus.REQ_PATIENT_ADD -> {
                            showErrorDialog(CustomDialogData(
                                    body = "You can only share patients that you are attached to."))
                        }

                        ResponseStatus.INVALID_AT_MAX_ALLOWED -> {
                            showErrorDialog(CustomDialogData(
                                    body = "The person associated to the email address you are attempting to share with already has a pending invitation to access your profile. Please visit Shared Profiles within Settings to view the status of your invitations."))
                        }

                        ResponseStatus.PATIENT_ALREADY_ADDED -> {
                            showErrorDialog(CustomDialogData(
                                    body = "The person associated to the email address you are attempting to share with already has access to view your profile. Please visit Shared Profiles within Settings to view who your profile is being shared with."))
                        }

                        else -> {}
                    }
                    // OK gives LOADED; INVALID_INPUT gives its dialog plus ERROR; an unlisted
                    // status gives ERROR with no dialog.
                    if (ResponseStatus.fromValue(it) == ResponseStatus.OK) loadingLiveData.postValue(LoadingState.LOADED)
                    else loadingLiveData.postValue(LoadingState.ERROR)
                } ?: loadingLiveData.postValue(LoadingState.ERROR)

            } catch (e: Exception) {
                // Any exception raised inside the try block ends in ERROR with no dialog.
                loadingLiveData.postValue(LoadingState.ERROR)
            }
        }
    }
}
