/*
 * Error whose type is the fixed data-error string passed to TypedError.
 */
package com.pelveno.internal.internal

class CredentialDataException : TypedError(TYPE) {
    companion object {
        private const val TYPE = "androidx.credentials.TYPE_DATA_ERROR"
    }
}
