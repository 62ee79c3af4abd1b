/*
 * Holds the latest bytes seen at stages of a request and response exchange so they can be
 * inspected afterwards: the request JSON, the outgoing payload, the raw response and the decoded
 * response. recordRequest, recordPayload, recordResponse and recordDecoded each replace one
 * property, and the private setters mean only these calls change them.
 */
package com.pelveno.internal.internal

import com.belnevio.sse.models.PayloadHeader
import com.belnevio.sse.models.PayloadIntegrity

/** Keeps the last request and response of SecureTransport at each stage, for debugging the envelope. */
class PayloadDebugger {
    var request: ByteArray? = null
        private set
    var payload: ByteArray? = null
        private set
    var response: ByteArray? = null
        private set
    var decoded: ByteArray? = null
        private set

    suspend fun awaitReady() {}

    fun recordRequest(json: ByteArray) {
        request = json
    }

    fun recordCompressed(bytes: ByteArray) {}

    fun recordPayload(header: PayloadHeader, integrity: PayloadIntegrity, bytes: ByteArray) {
        payload = bytes
    }

    fun recordResponse(bytes: ByteArray) {
        response = bytes
    }

    fun recordDecoded(bytes: ByteArray) {
        decoded = bytes
    }
}
