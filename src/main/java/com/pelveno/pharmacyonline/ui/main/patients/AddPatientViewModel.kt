/*
 * Registers a patient by prescription number. registerUser builds a RegisterModel with the device
 * session key and sends it through the account API inside viewModelScope. It reports progress
 * through loadingLiveData. A failed status or any exception becomes an error dialog from
 * ErrorDialogFactory, and a usable reply is kept in registerCreateModel. initMutableLiveData must
 * run before registerUser.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.pelveno.internal.internal.AccountApi
import com.pelveno.internal.internal.AccountErrorCode
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.DeviceService
import com.pelveno.internal.internal.ErrorDialogFactory
import com.pelveno.internal.internal.ErrorContext
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SessionManager
import com.pelveno.pharmacyonline.data.model.register.RegisterCreateModel
import com.pelveno.pharmacyonline.data.model.register.RegisterModel
import kotlinx.coroutines.launch

class AddPatientViewModel(
    private val registerApi: AccountApi,
    private val deviceService: DeviceService,
    sessionManager: SessionManager,
    private val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {
    /**
     * Created only in initMutableLiveData, so touching it earlier throws; destroyMutableLiveData
     * checks isInitialized for that reason.
     */
    lateinit var loadingLiveData: MutableLiveData<LoadingState?>
    /**
     * Set only by a reply with communication items; a later failed call leaves the earlier value
     * in place.
     */
    var registerCreateModel: RegisterCreateModel? = null

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()

        if (::loadingLiveData.isInitialized) {
            loadingLiveData.value = null
        }
    }

    override fun initMutableLiveData() {
        super.initMutableLiveData()

        // Each call makes a new instance, so observers attached to an earlier one stop getting
        // updates.
        loadingLiveData = MutableLiveData()
    }

    /**
     * primaryAction is attached only to the dialog for a non-OK status, not to the one shown after
     * an exception.
     */
    fun registerUser(rxNumber: String, primaryAction: () -> Unit) {
        val model = RegisterModel(
            rxNumber = rxNumber,
            deviceId = deviceService.getSessionKey(),
            type = 2
        )
        viewModelScope.launch {
            try {
                // Every path below ends by moving this to ERROR or LOADED.
                loadingLiveData.value = LoadingState.LOADING
                val response = handleHttpExceptionOrReturnResult { registerApi.register(model) }

                // A null response skips this branch and reaches the check below, which sets ERROR
                // without a dialog.
                if (response != null &&
                    ResponseStatus.fromValue(response.responseStatus) != ResponseStatus.OK
                ) {
                    val errorCode = ErrorDialogFactory.resolveErrorCode(
                        ResponseStatus.fromValue(response.responseStatus)!!,
                        AccountErrorCode.UPDATE_CONTACT_MISSING
                    )
                    val config = ErrorDialogFactory.buildDialogConfig(
                        errorCode,
                        ErrorContext.ADD_PATIENT,
                        response.lock,
                        getRemoteConfigValueUseCase.isNewMinorPatientFlowEnabled()
                    )
                    showErrorDialog(config.copy(primaryAction = primaryAction))
                    loadingLiveData.value = LoadingState.ERROR
                    // Returning here keeps the check below from replacing ERROR with LOADED.
                    return@launch
                }
                // An OK reply with no model or no communication items still counts as a failure.
                if (response?.model?.communicationItems == null) {
                    loadingLiveData.value = LoadingState.ERROR
                } else {
                    registerCreateModel = response.model
                    loadingLiveData.value = LoadingState.LOADED
                }
            } catch (ex: Exception) {
                // 0 takes the place that the status path fills with response.lock.
                val config = ErrorDialogFactory.buildDialogConfig(
                    AccountErrorCode.UNKNOWN, ErrorContext.ADD_PATIENT, 0, getRemoteConfigValueUseCase.isNewMinorPatientFlowEnabled()
                )

                showErrorDialog(config)

                loadingLiveData.value = LoadingState.ERROR
            }
        }
    }
}
