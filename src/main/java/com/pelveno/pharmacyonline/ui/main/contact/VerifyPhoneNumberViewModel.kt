/*
 * Runs a phone-number confirmation dialog. The user either submits a PIN or asks for a new code.
 * Each request runs in viewModelScope against CustomerApi, and its numeric status is mapped to a
 * DialogState published through a single StateFlow. Both requests show Loading first, then a
 * success or failure state. A confirmed PIN also clears cached self-patient and customer data.
 * Dismissing an error returns the dialog to Initial.
 */
package com.pelveno.pharmacyonline.ui.main.contact

import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.CustomerApi
import com.pelveno.internal.internal.DialogState
import com.pelveno.internal.internal.InputFailureType
import com.pelveno.internal.internal.CustomerCache
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SelfPatientCache
import com.pelveno.internal.internal.ServiceFailureType
import com.pelveno.internal.internal.SessionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class VerifyPhoneNumberViewModel(
    private val customerApi: CustomerApi,
    private val cacheService: CacheService,
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {
    /**
     * Only this class writes the state; the UI observes the read-only verifyPhoneUiState view.
     */
    private val _verifyPhoneUiState = MutableStateFlow<DialogState>(DialogState.Initial)
    val verifyPhoneUiState: StateFlow<DialogState> = _verifyPhoneUiState

    /**
     * A null result changes nothing, so the state stays at Loading as set by setConfirmationCode.
     */
    private fun processConfirmationResponse(result: Int?) {
        result?.let {
            when (ResponseStatus.fromValue(result)) {
                ResponseStatus.OK -> {
                    _verifyPhoneUiState.value = DialogState.Success
                    // Cache entries are cleared only on OK; every failure branch leaves them in
                    // place.
                    SelfPatientCache.clearSelfPatient(cacheService)
                    CustomerCache.clearCustomer(cacheService)
                }

                // An expired code and too many attempts are shown as the same failure,
                // ConfirmationPeriodExpired.
                ResponseStatus.EXPIRED_CONF_CODE, ResponseStatus.INVALID_AT_MAX_ALLOWED -> {
                    _verifyPhoneUiState.value =
                        DialogState.ServiceFailure(failureType = ServiceFailureType.ConfirmationPeriodExpired)
                }

                // A wrong code and rejected input both show CodeMismatch.
                ResponseStatus.INVALID_CONF_CODE, ResponseStatus.INVALID_INPUT -> {
                    _verifyPhoneUiState.value =
                        DialogState.ServiceFailure(failureType = ServiceFailureType.CodeMismatch)
                }

                else -> {
                    _verifyPhoneUiState.value =
                        DialogState.ServiceFailure(failureType = ServiceFailureType.Unknown)
                }
            }
        }
    }

    /**
     * Uses the same failure mapping as confirmation, but OK returns to Initial instead of Success
     * and clears no cache.
     */
    private fun processResendCodeResponse(result: Int?) {
        result?.let {
            when (ResponseStatus.fromValue(result)) {
                ResponseStatus.OK -> _verifyPhoneUiState.value = DialogState.Initial
                ResponseStatus.EXPIRED_CONF_CODE, ResponseStatus.INVALID_AT_MAX_ALLOWED ->
                    _verifyPhoneUiState.value =
                        DialogState.ServiceFailure(failureType = ServiceFailureType.ConfirmationPeriodExpired)

                ResponseStatus.INVALID_CONF_CODE, ResponseStatus.INVALID_INPUT ->
                    _verifyPhoneUiState.value =
                        DialogState.ServiceFailure(failureType = ServiceFailureType.CodeMismatch)

                else -> _verifyPhoneUiState.value =
                    DialogState.ServiceFailure(failureType = ServiceFailureType.Unknown)
            }
        }
    }

    /**
     * Resets to Initial, so both input and service failures stop showing once the error is
     * dismissed.
     */
    override fun errorDialogDismissed() {
        _verifyPhoneUiState.value = DialogState.Initial
    }

    fun resendPinCode() {
        viewModelScope.launch {
            // Set before the request so the dialog shows progress until a status is mapped.
            _verifyPhoneUiState.value = DialogState.Loading
            try {
                val result = handleHttpExceptionOrReturnResult {
                    customerApi.resendMobileConfirm()
                }

                processResendCodeResponse(result)
            } catch (e: Exception) {
                // Exceptions not absorbed by handleHttpExceptionOrReturnResult are passed through
                // the same mapping as the NONE status code.
                processResendCodeResponse(ResponseStatus.NONE.code)
            }
        }
    }

    fun setConfirmationCode(pin: String) {
        // Only the length is checked. For example, "12345" fails here with no network call, while
        // any string of six or more characters is sent.
        if (pin.length < 6) {
            _verifyPhoneUiState.value = DialogState.InputFailure(failureType = InputFailureType.InvalidPin)
            return
        }

        viewModelScope.launch {
            _verifyPhoneUiState.value = DialogState.Loading
            try {
                val result = handleHttpExceptionOrReturnResult {
                    customerApi.confirmMobilePin(pin)
                }

                processConfirmationResponse(result)
            } catch (e: Exception) {
                processConfirmationResponse(ResponseStatus.NONE.code)
            }
        }
    }
}
