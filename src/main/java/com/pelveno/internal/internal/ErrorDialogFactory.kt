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
}
