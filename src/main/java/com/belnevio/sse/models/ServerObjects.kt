package com.belnevio.sse.models

import com.google.gson.JsonArray

/** A signature list ("signature_list"): its type ("root", "malwareV2", "log_config"), version and entries. */
class SignatureData(val type: String, val version: String, val entry: JsonArray)

/** An "error" object of a response. */
class ErrorData(val type: String)

/**
 * The "registration_response": the signature lists, the versions the server reports and, when models
 * are licensed, the risk models.
 */
class RegistrationResponse(
    val signatureList: List<SignatureList>,
    val versions: Map<String, Any>,
    val mlResponse: MLResponse?
) {
    class SignatureList(val data: SignatureData)

    class MLResponse(val data: Models)
}
