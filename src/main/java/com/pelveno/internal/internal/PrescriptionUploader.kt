/*
 * Uploads a byte payload to a given URL as a single multipart form part and returns the server's
 * response body as bytes. The constructor builds one OkHttpClient with long timeouts and a request
 * interceptor, and every upload reuses it. uploadPayload runs on the I/O dispatcher, posts the
 * payload and turns each failure into an exception type from com.belnevio.
 */
package com.pelveno.internal.internal

import app.di.ErrorReporter
import com.dynatrace.android.callback.OkCallback
import com.belnevio.InMobileException
import com.belnevio.InMobileFailedException
import com.belnevio.InMobileNetworkException
import com.belnevio.InvalidResponseException
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

class PrescriptionUploader {

    var client: OkHttpClient

    init {
        // Rebuilds the request URL before passing the request on
        val responseInterceptor = Interceptor { chain ->
            val url = chain.request().url.newBuilder().build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }
        // Call, read and write timeouts of 300 seconds leave room for large uploads and slow
        // replies, and the call timeout caps the whole exchange; connecting is limited to 60
        // seconds.
        val builder = OkHttpClient.Builder()
            .callTimeout(300, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(300, TimeUnit.SECONDS)
            .writeTimeout(300, TimeUnit.SECONDS)
            .addInterceptor(responseInterceptor)
        // Customization has to run before build, because later changes to the builder would not
        // reach the built client.
        HttpClientCustomizer.customize(builder)
        client = builder.build()
    }

    /**
     * Built once per uploader and shared by all uploads: the part is named payload with the
     * filename file.txt, and the request body supplies the content type.
     */
    private val fileHeaders = Headers.Builder()
        .add("Content-Disposition", "form-data; filename=\"file.txt\"; name=\"payload\"")
        .build()

    suspend fun uploadPayload(url: String, payload: ByteArray): ByteArray {
        return withContext(AppDispatchers.io()) {
            try {
                val sizeInBytes = payload.size

                // Prepare the request body
                val fileRequestBody = payload.toRequestBody(
                    "application/octet-stream".toMediaTypeOrNull(), 0, sizeInBytes
                )
                val body = MultipartBody.Builder().apply {
                    setType(MultipartBody.FORM)
                    addPart(fileHeaders, fileRequestBody)
                }.build()

                val request = Request.Builder().apply {
                    url(url)
                    post(body)
                }.build()

                // use closes the response when the block ends, whether it returns the bytes or
                // throws.
                OkCallback.execute(client.newCall(request)).use { response ->
                    if (!response.isSuccessful) {
                        // The error body is read into the message before the response is closed.
                        throw InMobileNetworkException("Invalid response from the server: Code ${response.code}: ${response.body?.string()}")
                    }

                    val byteStream = (response.body?.bytes() ?: byteArrayOf())
                    if (byteStream.isEmpty()) {
                        throw InvalidResponseException("Invalid response from the server, response body is null or empty")
                    }

                    return@withContext byteStream
                }
            } catch (e: InMobileException) {
                // do not wrap InMobileException
                throw e
            } catch (e: Throwable) {
                // Any other failure is reported first, then rethrown as InMobileFailedException
                // with the exception class and message.
                ErrorReporter.reportError(e)
                val message = "Failed to communicate with the server: ${e.javaClass}: ${e.message}"
                throw InMobileFailedException(message)
            }
        }
    }

}
