package com.pelveno.internal.internal

/**
 * Typed error whose type string identifies a credentials data-clone failure.
 */
class DataCloneError : TypedError(TYPE_DATA_CLONE_ERROR) {
    companion object {

        /** The type value for credential errors related to data cloning. */
        const val TYPE_DATA_CLONE_ERROR =
            "androidx.credentials.TYPE_DATA_CLONE_ERROR"
    }

}
