/*
 * Runs a pharmacy check-in for a store number and reports the outcome as a CheckInState, alongside
 * a loading flag. checkIn starts a coroutine in viewModelScope, marks loading, and calls the
 * check-in use case through safeApiCall. The outcome becomes a success, or an error carrying a
 * message. Loading is reset in a finally block whatever the outcome.
 */
package com.pelveno.pharmacyonline.ui.main.home

import androidx.lifecycle.m
import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CheckinAtPharmacyUseCase
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ObservableField
import com.pelveno.internal.internal.SessionManager
import kotlinx.coroutines.launch

class IAmHereViewModel(
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
    private val checkinAtPharmacyUseCase: CheckinAtPharmacyUseCase,
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    /**
     * Written only by checkIn and exposed read-side through state and getState.
     */
    private val mutableState = ObservableField<CheckInState>()
    private val state: m<CheckInState> = mutableState
    private val mutableLoading = ObservableField<Boolean>()
    private val loading: m<Boolean> = mutableLoading

    fun getState(): m<CheckInState> {
        return state
    }

    /**
     * Check in for our visit to the pharmacy with Store#
     */
    fun checkIn(storeNumber: String) {
        viewModelScope.launch {
            mutableLoading.p(true)

            try {
                val result = safeApiCall {
                    checkinAtPharmacyUseCase.execute(storeNumber)
                }

                // A null result from safeApiCall posts no state at all, so observers keep the
                // previous state and only loading changes.
                if (result != null) {
                    // also returns its non-null receiver, so the run branch executes only when
                    // there is no exception. A throwable with a null message falls back to the
                    // generic text.
                    result.exceptionOrNull()?.also {
                        mutableState.p(
                            CheckInState.CheckInError(
                                it.message ?: "We were unable to check you in. Please try again later."
                            )
                        )
                    } ?: run {
                        // Both a null payload and success of false or null give the generic error;
                        // only an explicit true counts as success.
                        if (result.getOrNull()?.success == true) {
                            mutableState.p(CheckInState.CheckInSuccess)
                        } else {
                            mutableState.p(CheckInState.CheckInError("We were unable to check you in. Please try again later."))
                        }
                    }
                }

            } catch (ex: Exception) {
                // Any Exception reaching this catch maps to the generic text rather than its own
                // message.
                mutableState.p(CheckInState.CheckInError("We were unable to check you in. Please try again later."))
            } finally {
                mutableLoading.p(false)
            }
        }
    }

    sealed class CheckInState {
        object CheckInSuccess : CheckInState()
        /**
         * Overriding toString drops the class name: CheckInError("Busy") prints as
         * "Error(message=Busy)".
         */
        data class CheckInError(val message: String) : CheckInState() {
            override fun toString(): String {
                return "Error(message=$message)"
            }
        }
    }

    fun isLoading(): m<Boolean> {
        return loading
    }

}
