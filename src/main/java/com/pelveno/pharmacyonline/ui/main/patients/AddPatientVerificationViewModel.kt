/*
 * Backs the screen that confirms a code sent while adding a patient. It checks that the customer
 * has a phone number, submits the entered PIN with a registration token and then attaches that
 * token, and it can resend the code. Each of the three operations reports on its own LoadingState
 * LiveData, first LOADING and then LOADED or ERROR. Only the confirm-and-attach path also shows an
 * error dialog. The LiveData fields are created in initMutableLiveData and must exist before any
 * operation runs, because the operations post to them without checking.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.AccountApi
import com.pelveno.internal.internal.AccountErrorCode
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.CustomerApi
import com.pelveno.internal.internal.ErrorContext
import com.pelveno.internal.internal.ErrorDialogFactory
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SessionManager
import androidx.lifecycle.MutableLiveData
import com.pelveno.pharmacyonline.data.model.register.RegisterCommunicationConfirmModel
import com.pelveno.pharmacyonline.data.model.register.RegisterTokenModel
import com.pelveno.pharmacyonline.ui.cache.PatientCache
import com.pelveno.pharmacyonline.ui.cache.RxCache
import kotlinx.coroutines.launch

class AddPatientVerificationViewModel(
    private val registerApi: AccountApi,
    private val cacheService: CacheService,
    private val customerApi: CustomerApi,
    sessionManager: SessionManager,
    private val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    /**
     * Each field serves one operation: this one serves confirm-and-attach, the next serves resend
     * and the last serves the customer phone check.
     */
    lateinit var loadingLiveData: MutableLiveData<LoadingState>
    lateinit var resendLoadingLiveData: MutableLiveData<LoadingState>
    lateinit var customerLoadingLiveData: MutableLiveData<LoadingState>

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()
        // The isInitialized checks let destroy run safely even if init never ran. setValue is
        // synchronous and must be called on the main thread, unlike the postValue calls used by
        // the coroutines below.
        if (this::loadingLiveData.isInitialized) {
            loadingLiveData.setValue(null)
        }
        if (this::resendLoadingLiveData.isInitialized) {
            resendLoadingLiveData.setValue(null)
        }
        if (this::customerLoadingLiveData.isInitialized) {
            customerLoadingLiveData.setValue(null)
        }
    }

    override fun initMutableLiveData() {
        super.initMutableLiveData()
        // Fresh instances are made on every init, so observers still attached to earlier instances
        // stop getting updates.
        loadingLiveData = MutableLiveData()
        resendLoadingLiveData = MutableLiveData()
        customerLoadingLiveData = MutableLiveData()
    }

    private fun cleaRxCache() = RxCache.clearRxCache(cacheService)

    private fun clearPatientCache() = PatientCache.clearPatientList(cacheService)

    /**
     * Only reports whether a usable number exists. The number itself is not stored or exposed.
     */
    fun getCustomerPhoneNUmber() {
        viewModelScope.launch {
            try {
                customerLoadingLiveData.postValue(LoadingState.LOADING)
                val customerModelResult =
                    handleHttpExceptionOrReturnResult { customerApi.getCustomer() }
                // A null result, a non-OK status and a missing or empty mobile number all count as
                // the same failure.
                if (customerModelResult == null || ResponseStatus.fromValue(customerModelResult.responseStatus) != ResponseStatus.OK
                    || customerModelResult.model.mobilePhone?.phoneNumber.isNullOrEmpty()
                ) {
                    return@launch customerLoadingLiveData.postValue(LoadingState.ERROR)
                }
                customerLoadingLiveData.postValue(LoadingState.LOADED)

            } catch (ex: Exception) {
                customerLoadingLiveData.postValue(LoadingState.ERROR)
            }
        }
    }

    fun setConfirmationCodeAndAttachUser(pin: String, regToken: String) {
        viewModelScope.launch {
            try {
                loadingLiveData.postValue(LoadingState.LOADING)
                val pinCodeCommunicationResult = handleHttpExceptionOrReturnResult {
                    // pin.toInt() drops leading zeros, so "0123" is sent as 123. Non-numeric or
                    // out-of-range input throws, and if that escapes the helper the outer catch
                    // shows the generic dialog.
                    registerApi.confirmCommunication(
                        RegisterCommunicationConfirmModel(
                            regToken,
                            pin.toInt()
                        )
                    )
                }
                // The attach step runs only once the confirmation code has been accepted
                if (pinCodeCommunicationResult == null) {
                    // A null result carries no status or lock, so the dialog falls back to UNKNOWN
                    // with a lock of 0.
                    val errorMessage = ErrorDialogFactory.buildDialogConfig(
                        AccountErrorCode.UNKNOWN, ErrorContext.ADD_PATIENT,
                        0, getRemoteConfigValueUseCase.isNewMinorPatientFlowEnabled()
                    )
                    showErrorDialog(errorMessage)
                    loadingLiveData.postValue(LoadingState.ERROR)
                    return@launch
                }
                // A non-OK status is mapped by resolveErrorCode, with UPDATE_CONTACT_SAFETY as the
                // second argument. The server's lock value is forwarded to the dialog. If
                // fromValue returns null here, the !! throws and the outer catch handles it.
                if (ResponseStatus.fromValue(pinCodeCommunicationResult.responseStatus) != ResponseStatus.OK) {
                    val errorMessage = ErrorDialogFactory.buildDialogConfig(
                        ErrorDialogFactory.resolveErrorCode(
                            ResponseStatus.fromValue(
                                pinCodeCommunicationResult.responseStatus
                            )!!, AccountErrorCode.UPDATE_CONTACT_SAFETY
                        ),
                        ErrorContext.ADD_PATIENT, pinCodeCommunicationResult.lock, getRemoteConfigValueUseCase.isNewMinorPatientFlowEnabled()
                    )
                    showErrorDialog(errorMessage)
                    loadingLiveData.postValue(LoadingState.ERROR)
                    return@launch
                }

                // Attach patients
                val patientAttachResult = handleHttpExceptionOrReturnResult {
                    // Reuses the same regToken that was just confirmed, so both calls must receive
                    // the same token.
                    registerApi.attachRegisterToken(RegisterTokenModel(regToken))
                }
                // A null and a non-OK result are handled together. For null, a status of 0 and a
                // lock of 0 are substituted so that one dialog path serves both cases.
                if (patientAttachResult == null || ResponseStatus.fromValue(patientAttachResult.responseStatus) != ResponseStatus.OK) {

                    val errorMessage = ErrorDialogFactory.buildDialogConfig(
                        ErrorDialogFactory.resolveErrorCode(
                            ResponseStatus.fromValue(
                                patientAttachResult?.responseStatus ?: 0
                            )!!, AccountErrorCode.UPDATE_CONTACT_SAFETY
                        ),
                        ErrorContext.ADD_PATIENT, patientAttachResult?.lock ?: 0, getRemoteConfigValueUseCase.isNewMinorPatientFlowEnabled()
                    )
                    showErrorDialog(errorMessage)
                    loadingLiveData.postValue(LoadingState.ERROR)
                    return@launch
                }
                // Both caches are cleared before LOADED is posted, so an observer that reacts to
                // LOADED already sees them emptied.
                cleaRxCache()
                clearPatientCache()
                loadingLiveData.postValue(LoadingState.LOADED)

            } catch (ex: Exception) {
                // Any exception thrown along the way ends here with a generic UNKNOWN dialog and a
                // lock of 0.
                val errorMessage =
                    ErrorDialogFactory.buildDialogConfig(
                        AccountErrorCode.UNKNOWN, ErrorContext.ADD_PATIENT,
                        0, getRemoteConfigValueUseCase.isNewMinorPatientFlowEnabled()
                    )
                showErrorDialog(errorMessage)
                loadingLiveData.postValue(LoadingState.ERROR)
            }
        }
    }

    /**
     * Sends the registration token again. Failure only sets ERROR on resendLoadingLiveData; no
     * dialog is shown, unlike the confirm path.
     */
    fun resendConfirmation(regToken: String) {
        viewModelScope.launch {
            try {
                resendLoadingLiveData.postValue(LoadingState.LOADING)
                val pinCodeCommunicationResult = handleHttpExceptionOrReturnResult {
                    registerApi.sendRegisterToken(RegisterTokenModel(regToken))
                }
                if (pinCodeCommunicationResult == null || ResponseStatus.fromValue(pinCodeCommunicationResult.responseStatus) != ResponseStatus.OK) {
                    return@launch resendLoadingLiveData.postValue(LoadingState.ERROR)
                }
                resendLoadingLiveData.postValue(LoadingState.LOADED)

            } catch (ex: Exception) {
                resendLoadingLiveData.postValue(LoadingState.ERROR)
            }
        }
    }
}
