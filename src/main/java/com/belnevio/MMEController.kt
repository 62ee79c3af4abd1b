package com.belnevio

import android.app.Application
import app.di.CustomerResponseSender
import app.di.DeviceRegistrar
import app.di.InAuthRepository
import app.di.InMobileConfigLoader
import app.di.InMobileCore
import app.di.MessagingSession
import app.di.PendingMessagesFetch
import app.di.SendLogCoroutine
import app.di.SignatureManager
import app.di.initialize
import com.pelveno.internal.internal.SdkJsonSerializer
import com.pelveno.internal.internal.PrescriptionUploader
import kotlinx.coroutines.launch
import org.koin.core.Koin

/**
 * The SDK's callback entry point (FingerprintingWrapper, InAuthManager): each call runs on the SDK's scope and
 * reports its result map or its InMobileException through the callback.
 * initiate starts the SDK's core (InMobileCore, its Koin application with ServiceModule's modules), builds the
 * InMobileConfig with InMobileConfigLoader and initialises DeviceRegistrar, which first verifies the server keys
 * against the public key written in it, then registers the device. List update, delta sig file and logs send the
 * request SignatureManager builds for a registered device and apply the server's answer.
 */
class MMEController private constructor() {

    internal val koin: Koin
        get() = InMobileCore.requireKoin()

    private val registrar: DeviceRegistrar
        get() = koin.get()

    private val signatures: SignatureManager
        get() = koin.get()

    var config: InMobileConfig? = null
        private set

    fun initiate(
        application: Application, accountGuid: String?, serverKeysMessage: ByteArray?, applicationId: String?,
        serverUrl: String?, callback: InMobileStringObjectMapCallback
    ) = run(callback) {
        if (serverUrl.isNullOrEmpty()) throw InvalidParameterException("ServerURL parameter is null or empty")
        initialize(application)
        val initParams = koin.get<InMobileConfigLoader>()
            .createConfig(accountGuid, serverKeysMessage, applicationId, serverUrl, serverUrl, serverUrl)
        registrar.initialize(config = initParams)
        config = initParams
        exchange(serverUrl, signatures.sendLogs())
    }

    fun requestListUpdate(listTypes: List<String>?, serverUrl: String?, callback: InMobileStringObjectMapCallback) =
        run(callback) { exchange(serverUrl, signatures.fetchSignatures(listTypes, null)) }

    fun requestDeltaSigfile(
        sigfileTypes: List<String>?, customProperties: Map<String, Any?>?, serverUrl: String?,
        callback: InMobileStringObjectMapCallback
    ) = run(callback) { exchange(serverUrl, signatures.requestMalwareSignatures(sigfileTypes, null)) }

    // Every log the SDK knows is selected (LogCollector keeps those in the server's log config) and sent to the log
    // URL initiate set up.
    fun sendLogs(transactionId: String?, serverUrl: String?, callback: InMobileStringObjectMapCallback) = run(callback) {
        if (serverUrl.isNullOrEmpty()) throw InvalidParameterException("ServerURL parameter is null or empty")
        SendLogCoroutine(MMEConstants.Logs.values().toList(), transactionId, koin.get(), null, null, null).run().toMap()
    }

    // InAuthenticate (messages, token, customer response): the members CustomerResponseSender and
    // PendingMessagesFetch use, resolved like registrar, and the two jobs.
    internal val inAuthenticate: InAuthRepository
        get() = koin.get()

    internal val network: PrescriptionUploader
        get() = koin.get()

    internal val serializer: SdkJsonSerializer
        get() = koin.get()

    internal val payloads: MessagingSession.Payloads
        get() = koin.get()

    @Suppress("UNCHECKED_CAST")
    fun sendCustomerResponse(
        responseMessage: String, message: InAuthenticateMessage, serverUrl: String, deviceToken: String, programId: String,
        callback: InMobileStringObjectMapCallback
    ) = run(callback) {
        CustomerResponseSender(responseMessage, message, serverUrl, this, deviceToken, programId).send() as Map<String?, Any?>? ?: emptyMap()
    }

    fun getPendingMessages(deviceToken: String, serverUrl: String, callback: InMobileStringObjectMapCallback) =
        run(callback) { mapOf("messages" to PendingMessagesFetch(this, deviceToken, serverUrl).fetch()) }

    // Sends a request SignatureManager built to the server and applies its answer.
    private suspend fun exchange(serverUrl: String?, request: ByteArray): Map<String?, Any?> {
        if (serverUrl.isNullOrEmpty()) throw InvalidParameterException("ServerURL parameter is null or empty")
        return signatures.handlePayload(network.uploadPayload(serverUrl, request)).toMap()
    }

    private fun run(callback: InMobileStringObjectMapCallback, block: suspend () -> Map<String?, Any?>) {
        InMobileCore.scope.launch {
            val result = try {
                block()
            } catch (e: InMobileException) {
                callback.onComplete(null, e)
                return@launch
            } catch (e: Exception) {
                callback.onComplete(null, InMobileFailedException(e.toString()))
                return@launch
            }
            callback.onComplete(result, null)
        }
    }

    companion object {
        private val controller by lazy { MMEController() }

        @JvmStatic
        fun getInstance(): MMEController = controller
    }
}
