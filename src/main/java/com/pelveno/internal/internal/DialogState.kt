/*
 * Sealed set of dialog flow states; the failure states carry their type, and ConfirmationNeeded
 * carries the action to run on confirm.
 */
package com.pelveno.internal.internal

sealed class DialogState {
    object Initial : DialogState()
    object Loading : DialogState()
    object Success : DialogState()
    data class InputFailure(val failureType: InputFailureType) : DialogState()
    data class ServiceFailure(val failureType: ServiceFailureType) : DialogState()
    data class ConfirmationNeeded(val onConfirm: () -> Unit) : DialogState()
}
