package com.pelveno.internal.internal

/**
 * The pharmacy facade's `responseStatus` codes (IFacadeResponseModel.responseStatus). Anything
 * other than OK is a refusal the screen explains; NONE stands for "no answer".
 */
enum class ResponseStatus(val code: Int) {
    NONE(-1),
    OK(0),
    ERROR(1),
    INVALID_INPUT(2),
    NO_RESULTS_FOUND(3),
    FEATURE_DISABLED(4),
    INVALID_CONF_CODE(5),
    EXPIRED_CONF_CODE(6),
    INVALID_EMAIL_NOT_VERIFIED(7),
    INVALID_AT_MAX_ALLOWED(8),
    REQ_PATIENT_ADD(9),
    PATIENT_ALREADY_ADDED(10),
    PENDING_SHRD_ATTCH(11);

    companion object {
        /** Null for a missing or unknown code. */
        fun fromValue(value: Int?): ResponseStatus? = entries.firstOrNull { it.code == value }
    }
}
