package com.pelveno.pharmacyonline.ui.main.patients

import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.AccountApi
import com.pelveno.internal.internal.AccountErrorCode
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.DeviceService
import com.pelveno.internal.internal.ErrorDialogFactory
import com.pelveno.internal.internal.ErrorScreen
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SessionManager
import com.pelveno.internal.internal.StateLiveData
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
     * Assigned only in initMutableLiveData, so that must run before registerUser, or the first
     * update throws UninitializedPropertyAccessException.
     */
    lateinit var loadingLiveData: StateLiveData
    var registerCreateModel: RegisterCreateModel? = null

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()

        // destroyMutableLiveData can run before initMutableLiveData, so this guard keeps an
        // unassigned lateinit from throwing here.
        if (::loadingLiveData.isInitialized) {
            loadingLiveData.replace(null)
        }
    }

    override fun initMutableLiveData() {
        super.initMutableLiveData()

        loadingLiveData = StateLiveData()
    }

    fun registerUser(rxNumber: String, primaryAction: () -> Unit) {
        val model = RegisterModel(
            rxNumber = rxNumber,
            deviceId = deviceService.getDeviceId(),
            type = 2
        )
        viewModelScope.launch {
            try {
                loadingLiveData.update(LoadingState.LOADING)
                val response = handleHttpExceptionOrReturnResult { registerApi.register(model) }

                // A null response skips this dialog branch and falls through to the
                // communicationItems check below.
                if (response != null &&
                    ResponseStatus.fromValue(response.responseStatus) != ResponseStatus.OK
                ) {
                    // If lookup returns null, the !! throws and the catch block shows the UNKNOWN
                    // dialog instead.
                    val errorCode = ErrorDialogFactory.resolveErrorCode(
                        ResponseStatus.fromValue(response.responseStatus)!!,
                        AccountErrorCode.UPDATE_CONTACT_MISSING
                    )
                    val config = ErrorDialogFactory.createDialogConfig(
                        errorCode,
                        ErrorScreen.ADD_PATIENT,
                        response.lock,
                        getRemoteConfigValueUseCase.isNewMinorPatientFlowEnabled()
                    )
                    // The primary action is attached only to status-code dialogs; the exception
                    // dialog below has none.
                    config.onPrimaryAction(primaryAction)
                    showErrorDialog(config)
                    loadingLiveData.update(LoadingState.ERROR)
                    // Returning here leaves the state at ERROR and skips the LOADED update below.
                    return@launch
                }
                // registerCreateModel keeps its previous value when the response or its
                // communicationItems is null.
                if (response?.model?.communicationItems == null) {
                    loadingLiveData.update(LoadingState.ERROR)
                } else {
                    registerCreateModel = response.model
                }
                loadingLiveData.update(LoadingState.LOADED)
            } catch (ex: Exception) {
                // With no response to read, lock is passed as 0 and the error code is always
                // UNKNOWN.
                val config = ErrorDialogFactory.createDialogConfig(
                    AccountErrorCode.UNKNOWN, ErrorScreen.ADD_PATIENT, 0, getRemoteConfigValueUseCase.isNewMinorPatientFlowEnabled()
                )

                showErrorDialog(config)

                loadingLiveData.update(LoadingState.ERROR)
            }
        }
    }
}
