package com.pelveno.pharmacyonline.ui.main.patients

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.pelveno.internal.internal.AccountApi
import com.pelveno.internal.internal.AccountErrorCode
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.DialogState
import com.pelveno.internal.internal.ErrorContext
import com.pelveno.internal.internal.ErrorDialogFactory
import com.pelveno.internal.internal.InputFailureType
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.ServiceFailureType
import com.pelveno.internal.internal.SessionManager
import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.register.RegisterCommunicationItemModel
import com.pelveno.pharmacyonline.data.model.register.RegisterCommunicationModel
import com.pelveno.pharmacyonline.data.model.register.RegisterCreateModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the "Add Patient" select-verification-method screen.
 *
 * Owns all state and business logic: communication options, dialog state,
 * and navigation events.
 *
 * @property registerApi Account API for confirming registration.
 * @property getRemoteConfigValueUseCase for retrieving the remote config flag
 */
class AddPatientSelectVerificationViewModel(
    private val registerApi: AccountApi,
    sessionManager: SessionManager,
    private val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    // Private State / Flows -------------------------------------------------------------------------------------------

    private val _selectVerificationUiState =
        MutableStateFlow<DialogState>(DialogState.Initial)
    val selectVerificationUiState: StateFlow<DialogState> = _selectVerificationUiState

    private val _registerCreateModel = MutableStateFlow<RegisterCreateModel?>(null)
    val registerCreateModel: StateFlow<RegisterCreateModel?> = _registerCreateModel.asStateFlow()

    /**
     * Used for one-shot navigation events, so a new collector does not re-run an earlier
     * navigation.
     */
    private val _navigationEvent = MutableSharedFlow<NavigationCommand>()
    val navigationEvent = _navigationEvent.asSharedFlow()

    // Helper Funcs ----------------------------------------------------------------------------------------------------

    /**
     * Finds the [RegisterCommunicationItemModel] matching the given token.
     *
     * @param token The communication token of the verification method selected.
     * @return The matching item, or null if not found.
     */
    private fun findCommunicationItemByToken(token: String): RegisterCommunicationItemModel? {
        // Returns null when no model has been parsed yet or it has no communication items.
        return registerCreateModel.value?.communicationItems?.find { item ->
            item.communicationToken == token
        }
    }

    /**
     * Emits [NavigationCommand.NavigateToVerification] with the matching communication item
     * and the register token.
     *
     * @param token The communication token of the verification method selected.
     */
    private fun onVerificationMethodSuccess(token: String) {
        findCommunicationItemByToken(token)?.let { communicationItem ->
            val args = Bundle().apply {
                // The destination reads these two keys. The item is passed as Gson JSON, so its
                // field names must match on both sides.
                putString("REG_COMM_DATA", Gson().toJson(communicationItem))
                putString("REG_TOKEN", registerCreateModel.value?.registerToken)
            }

            // The shared flow has no replay or buffer, so an event emitted while nothing collects
            // is dropped rather than delivered later.
            viewModelScope.launch {
                _navigationEvent.emit(NavigationCommand.NavigateToVerification(args))
            }
        }
    }

    /**
     * Parse a JSON string into a [RegisterCreateModel].
     *
     * @param patientJson The raw JSON string to parse.
     * @return The parsed [RegisterCreateModel], or null on parse failure.
     */
    private fun parsePatientJson(patientJson: String): RegisterCreateModel? = try {
        // Only JsonSyntaxException is caught here, so other failures propagate to the caller.
        // Empty input yields null without throwing.
        Gson().fromJson(patientJson, RegisterCreateModel::class.java)
    } catch (e: JsonSyntaxException) {
        null
    }

    // Override Funcs --------------------------------------------------------------------------------------------------

    override fun errorDialogDismissed() {
        _selectVerificationUiState.value = DialogState.Initial
    }

    // Actions ---------------------------------------------------------------------------------------------------------

    /**
     * Confirms the selected verification communication method.
     *
     * @param selectedMethodToken The communication token of the user-selected method.
     */
    fun onVerificationMethodSelected(selectedMethodToken: String?) {
        // Clears any earlier failure before the checks below pick the new state. On the network
        // path it becomes Loading until the response arrives.
        _selectVerificationUiState.value = DialogState.Success
        val registerToken = registerCreateModel.value?.registerToken

        when {
            // Checked before the register token, so a missing selection reports Required even when
            // no model was parsed.
            selectedMethodToken == null -> {
                // No method selected, show required reminder
                _selectVerificationUiState.value = DialogState.InputFailure(InputFailureType.Required)
            }
            // Also covers the case where populateVerificationOptions has not stored a model yet.
            registerToken == null -> {
                // No register token, unexpected error
                _selectVerificationUiState.value = DialogState.ServiceFailure(ServiceFailureType.Unknown)
            }
            else -> {
                // Confirm registration with the selected verification method
                viewModelScope.launch {
                    // Show loading state
                    _selectVerificationUiState.value = DialogState.Loading
                    try {
                        val response = handleHttpExceptionOrReturnResult { registerApi.confirmRegistration(
                            registerCommunicationModel = RegisterCommunicationModel(
                                registerToken,
                                selectedMethodToken
                            )
                        ) } as IFacadeResponseModel<String>?

                        if (response != null && ResponseStatus.fromValue(
                                response.responseStatus
                            ) == ResponseStatus.OK
                        ) {
                            // If no communication item matches the token, no navigation is
                            // emitted and the generic failure state is set.
                            if (findCommunicationItemByToken(selectedMethodToken) == null) {
                                _selectVerificationUiState.value = DialogState.ServiceFailure(ServiceFailureType.Unknown)
                            }
                            onVerificationMethodSuccess(selectedMethodToken)
                        } else {
                            // A null response falls back to status code 0. If fromCode returns
                            // null for the code, the !! throws and the catch below sets the
                            // generic failure without showing the dialog.
                            val statusCode = ResponseStatus.fromValue(response?.responseStatus ?: 0)!!
                            val errorCode =
                                ErrorDialogFactory.resolveErrorCode(statusCode, AccountErrorCode.UNKNOWN)
                            val dialog = ErrorDialogFactory.buildDialogConfig(
                                errorCode,
                                ErrorContext.ADD_PATIENT,
                                lockedMinutes = response?.lock ?: 0,
                                isMinorPatientFlow = getRemoteConfigValueUseCase.isNewMinorPatientFlowEnabled()
                            )
                            showErrorDialog(dialog)
                            // The error dialog carries the details. The state is still set so the
                            // screen leaves Success.
                            _selectVerificationUiState.value = DialogState.ServiceFailure(ServiceFailureType.Unknown)
                        }
                    } catch (e: Exception) {
                        // Any exception thrown inside the try, including a failed call, ends in
                        // the same generic failure state.
                        _selectVerificationUiState.value = DialogState.ServiceFailure(ServiceFailureType.Unknown)
                    }
                }
            }
        }
    }

    /**
     * Parses [patientJson] into [RegisterCreateModel] and updates the StateFlow when parsing succeeds.
     *
     * @param patientJson The raw JSON string to parse.
     */
    fun populateVerificationOptions(patientJson: String) {
        // A failed parse leaves any previously stored model in place.
        parsePatientJson(patientJson)?.let {
            _registerCreateModel.value = it
        }
    }
}
