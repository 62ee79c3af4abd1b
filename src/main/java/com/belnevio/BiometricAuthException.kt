package com.belnevio

import com.pelveno.internal.internal.BiometricErrorMessages

/**
 * Exception thrown when biometric authentication fails.
 *
 * @property biometricErrorCode The biometric error code.
 * @property biometricErrorMessage The biometric error message.
 */
class BiometricAuthException(
    val biometricErrorCode: Int,
    val biometricErrorMessage: CharSequence,
) : InMobileException(
    "${BiometricErrorMessages.getErrorName(biometricErrorCode)}: $biometricErrorMessage",
    InMobileException.ErrorCode.FAILED,
)
