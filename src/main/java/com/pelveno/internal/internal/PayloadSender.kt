/*
 * Exposes one upload call through three calling styles: a Future, a suspend function, and a
 * callback.
 */
package com.pelveno.internal.internal

import com.belnevio.InMobileCallback
import com.belnevio.MMENetworking
import app.di.toInMobileException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class PayloadSender(private val network: PrescriptionUploader) : MMENetworking {

    private val executor by lazy { Executors.newCachedThreadPool() }

    /**
     * The pool is created on first use. Each call then blocks a pool thread on runBlocking until
     * the upload returns. A failure reaches the caller from Future.get as an ExecutionException.
     */
    override fun sendPayloadMultipart(data: ByteArray, serverUrl: String): Future<ByteArray> =
        executor.submit<ByteArray> {
            runBlocking {
                network.uploadPayload(serverUrl, data)
            }
        }

    override suspend fun sendPayloadMultipartSuspendable(data: ByteArray, serverUrl: String): ByteArray =
        coroutineScope { network.uploadPayload(serverUrl, data) }

    override fun sendPayloadMultipart(data: ByteArray, serverUrl: String, callback: InMobileCallback) {
        // Runs the upload off the caller's thread and hands the result to the callback
        CoroutineScope(Dispatchers.IO).launch {
            // Any Exception is converted and reported with a null result. Success reports the
            // result with a null error, so each such outcome makes exactly one callback.
            val result = try {
                network.uploadPayload(serverUrl, data)
            } catch (e: Exception) {
                callback.onComplete(null, e.toInMobileException())
                return@launch
            }
            callback.onComplete(result, null)
        }
    }
}
