package com.pelveno.internal.internal

/**
 * Why a verification call was refused; BaseViewModelFragment shows a message for each.
 */
enum class ServiceFailureType {
    ConfirmationPeriodExpired,
    CodeMismatch,
    Unknown
}
