/*
 * Drives a confirm-then-delete dialog for one patient through a single DialogState flow.
 * confirmRemovePatient stores a deferred delete in ConfirmationNeeded. When the UI runs it,
 * removePatient sets Loading and calls the delete endpoint in viewModelScope. It then ends in
 * Success, after clearing the patient and Rx caches, or in an Unknown ServiceFailure. resetState
 * returns the flow to Initial.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.DialogState
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.LocationApi
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.ServiceFailureType
import com.pelveno.internal.internal.SessionManager
import com.pelveno.pharmacyonline.ui.cache.PatientCache
import com.pelveno.pharmacyonline.ui.cache.RxCache
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PatientsDetailsViewModel(private val patientApi: LocationApi,
                               private val cacheService: CacheService,
                               sessionManager: SessionManager,
                               getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase) :
    BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {


    /**
     * Only this class writes the state; observers get the read-only uiState view, which starts at
     * Initial.
     */
    private val _uiState = MutableStateFlow<DialogState>(DialogState.Initial)
    val uiState: StateFlow<DialogState> = _uiState


    /**
     * Runs only after a successful delete, dropping both the patient list and the Rx cache.
     */
    private fun clearCache() {
        PatientCache.clearPatientList(cacheService)
        RxCache.clearRxCache(cacheService)
    }

    private fun removePatient(patientNumber: Int) {
        val dialogState = this


        viewModelScope.launch {
            try {
                // Set before the request starts, so observers see progress while the delete is
                // pending.
                dialogState._uiState.value = DialogState.Loading

                handleHttpExceptionOrReturnResult {
                    patientApi.deletePatient(patientNumber)
                }?.let {
                    // Only a status that maps to OK counts as success; every other status becomes
                    // an Unknown failure.
                    when (ResponseStatus.fromValue(it)) {
                        ResponseStatus.OK -> {
                            clearCache()
                            dialogState._uiState.value = DialogState.Success
                        }

                        else -> dialogState._uiState.value =
                            DialogState.ServiceFailure(ServiceFailureType.Unknown)
                    }

                } ?: run {
                    // A null result from the wrapper is treated the same as a failed status.
                    dialogState._uiState.value =
                        DialogState.ServiceFailure(ServiceFailureType.Unknown)
                }
            } catch (e: Exception) {

                // Any exception inside the block also ends in an Unknown failure, so the state
                // does not stay at Loading.
                dialogState._uiState.value = DialogState.ServiceFailure(ServiceFailureType.Unknown)

            }

        }
    }

    fun confirmRemovePatient(patientNumber: Int) {
        val dialogState = this
        // Nothing is sent yet; the delete runs only when the UI invokes the lambda held by
        // ConfirmationNeeded.
        dialogState._uiState.value = DialogState.ConfirmationNeeded {
            removePatient(patientNumber)
        }
    }

    fun resetState() {
        // Clears any earlier outcome so the next dialog starts from Initial.
        _uiState.value = DialogState.Initial
    }

}
