/*
 * Maps integer biometric error codes to their constant-name strings through a singleton:
 * getErrorName sends a fixed key and the code to dispatch, which returns null unless the key
 * passes a modulus check against DispatchKeys.seed() XOR a mask, and otherwise switches on the
 * code.
 */
package com.pelveno.internal.internal;

import app.di.DispatchKeys;

public final class BiometricErrorMessages {
    public static final BiometricErrorMessages INSTANCE = new BiometricErrorMessages();

    private BiometricErrorMessages() {
    }

    /**
     * Can return null when the key check fails, so callers see either null or one of the names.
     */
    public final String getErrorName(int errorCode) {
        return (String) dispatch(100769, errorCode);
    }

    /**
     * If seed() XOR the mask is zero the modulus throws ArithmeticException; args[0] must be an
     * Integer.
     */
    private Object dispatch(int key, Object... args) {
        // Keys that do not match the seeded modulus yield no result.
        if (key % (DispatchKeys.seed() ^ 0x8ee9e2e9) != 1) {
            return null;
        }
        // Codes with no case, such as 6, 0 or any negative value, fall to BIOMETRIC_ERROR_UNKNOWN.
        switch ((Integer) args[0]) {
            case 1:
                return "BIOMETRIC_ERROR_HW_UNAVAILABLE";
            case 2:
                return "BIOMETRIC_ERROR_UNABLE_TO_PROCESS";
            case 3:
                return "BIOMETRIC_ERROR_TIMEOUT";
            case 4:
                return "BIOMETRIC_ERROR_NO_SPACE";
            case 5:
                return "BIOMETRIC_ERROR_CANCELED";
            case 7:
                return "BIOMETRIC_ERROR_LOCKOUT";
            case 8:
                return "BIOMETRIC_ERROR_VENDOR";
            case 9:
                return "BIOMETRIC_ERROR_LOCKOUT_PERMANENT";
            case 10:
                return "BIOMETRIC_ERROR_USER_CANCELED";
            case 11:
                return "BIOMETRIC_ERROR_NO_BIOMETRICS";
            case 12:
                return "BIOMETRIC_ERROR_HW_NOT_PRESENT";
            case 13:
                return "BIOMETRIC_ERROR_NEGATIVE_BUTTON";
            case 14:
                return "BIOMETRIC_ERROR_NO_DEVICE_CREDENTIAL";
            case 15:
                return "BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED";
            default:
                return "BIOMETRIC_ERROR_UNKNOWN";
        }
    }
}
