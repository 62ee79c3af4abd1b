package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.R

/**
 * The dialogs a view model shows when a call fails.
 */
object ErrorDialogFactory {

    /** Failures that come from no HTTP answer; their code is shown on the maintenance screen. */
    enum class Source(val code: Int) {
        FIREBASE(900)
    }

    /** The maintenance screen, showing [code]. */
    fun forCode(code: Int): CustomDialogData =
        CustomDialogData(isMaintenance = true, errorCode = code)

    /** The customer has not verified the e-mail address yet: the verification screen. */
    fun invalidEmail(): CustomDialogData = CustomDialogData(isEmailVerificationRequired = true)

    fun defaultError(): CustomDialogData {
        val context = PelvenoRxApplication.getContext()
        return CustomDialogData(
            title = context.getString(R.string.unknown_error_occurred),
            primaryButtonText = context.getString(R.string.ok)
        )
    }

    /** The account error a failed facade status stands for; [default] where none fits. */
    fun resolveErrorCode(status: ResponseStatus, default: AccountErrorCode): AccountErrorCode =
        when (status) {
            ResponseStatus.INVALID_CONF_CODE -> AccountErrorCode.INCORRECT_PIN
            ResponseStatus.EXPIRED_CONF_CODE -> AccountErrorCode.REG_INV_TKN_EXP
            ResponseStatus.INVALID_AT_MAX_ALLOWED -> AccountErrorCode.LOCK_ATTEMPTS
            ResponseStatus.PATIENT_ALREADY_ADDED -> AccountErrorCode.ALREADY_EXISTS
            ResponseStatus.NO_RESULTS_FOUND -> AccountErrorCode.INVALID_RX
            else -> default
        }

    /**
     * The dialog for an account error on the add-patient or registration screens. A lock of more
     * than 0 minutes is shown as a lock; the minor-patient flow words the minor-or-pet case for it.
     */
    fun buildDialogConfig(
        code: AccountErrorCode,
        context: ErrorContext,
        lockedMinutes: Int,
        isMinorPatientFlow: Boolean
    ): CustomDialogData {
        val res = PelvenoRxApplication.getContext()
        val effective = if (lockedMinutes > 0) AccountErrorCode.LOCK else code
        val body = when (effective) {
            AccountErrorCode.UPDATE_CONTACT_MISSING -> res.getString(R.string.account_error_contact_missing)
            AccountErrorCode.UPDATE_CONTACT_SAFETY -> res.getString(R.string.account_error_contact_safety)
            AccountErrorCode.ALREADY_EXISTS -> res.getString(
                if (context == ErrorContext.REGISTRATION) R.string.account_error_account_exists
                else R.string.account_error_patient_exists
            )
            AccountErrorCode.MINOR_OR_PET -> res.getString(
                if (isMinorPatientFlow) R.string.account_error_minor_flow else R.string.account_error_minor_or_pet
            )
            AccountErrorCode.INCORRECT_PIN -> res.getString(R.string.account_error_incorrect_pin)
            AccountErrorCode.LOCK -> res.getString(R.string.account_error_locked, lockedMinutes)
            AccountErrorCode.LOCK_ATTEMPTS -> res.getString(R.string.account_error_lock_attempts)
            AccountErrorCode.INVALID_RX -> res.getString(R.string.account_error_invalid_rx)
            AccountErrorCode.REG_INV_TKN_EXP -> res.getString(R.string.account_error_code_expired)
            AccountErrorCode.UNKNOWN -> res.getString(R.string.unknown_error_occurred)
        }
        return CustomDialogData(
            body = body,
            primaryButtonText = res.getString(R.string.ok)
        )
    }
}

/** The screen an account error is shown on. */
enum class ErrorContext {
    ADD_PATIENT,
    REGISTRATION
}
