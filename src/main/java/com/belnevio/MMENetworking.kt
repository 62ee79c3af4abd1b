package com.belnevio

import java.util.concurrent.Future

/** Sends an SDK payload to a server URL as a multipart upload and gives back the response bytes (PayloadSender). */
interface MMENetworking {
    fun sendPayloadMultipart(data: ByteArray, serverUrl: String): Future<ByteArray>

    suspend fun sendPayloadMultipartSuspendable(data: ByteArray, serverUrl: String): ByteArray

    fun sendPayloadMultipart(data: ByteArray, serverUrl: String, callback: InMobileCallback)
}
