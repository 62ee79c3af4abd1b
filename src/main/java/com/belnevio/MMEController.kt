package com.belnevio

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * The SDK's callback entry point (FingerprintingWrapper, InAuthManager): each call runs on the SDK's scope and
 * reports its result map or its InMobileException through the callback.
 * initiate builds the InMobileConfig from the server keys message; registration, list update, delta sig file
 * and logs go through the SDK core (DeviceRegistrar, MessagingSession), which is not in the build yet:
 * until it is, those steps report InMobileFailedException.
 */
class MMEController private constructor() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    var config: InMobileConfig? = null
        private set

    fun initiate(
        application: Application, accountGuid: String?, serverKeysMessage: ByteArray?, applicationId: String?,
        serverUrl: String?, callback: InMobileStringObjectMapCallback
    ) = run(callback) {
        if (accountGuid.isNullOrEmpty()) throw InvalidParameterException("AccountGUID is null or empty during initialize")
        if (serverKeysMessage == null || serverKeysMessage.isEmpty())
            throw InvalidParameterException("ServerKeysMessage is null or empty during initialize")
        if (serverUrl.isNullOrEmpty()) throw InvalidParameterException("ServerURL parameter is null or empty")
        val serverKeys = runCatching {
            Json { ignoreUnknownKeys = true }.decodeFromString(InMobileServerKeys.serializer(), serverKeysMessage.decodeToString())
        }.getOrElse { throw InMobileFailedException("Failed to deserialize the server keys") }
        config = InMobileConfig(accountGuid, serverKeys, applicationId, registerURL = serverUrl, logURL = serverUrl)
        core()
    }

    fun requestListUpdate(listTypes: List<String>?, serverUrl: String?, callback: InMobileStringObjectMapCallback) =
        run(callback) { core() }

    fun requestDeltaSigfile(
        sigfileTypes: List<String>?, customProperties: Map<String, Any?>?, serverUrl: String?,
        callback: InMobileStringObjectMapCallback
    ) = run(callback) { core() }

    fun sendLogs(transactionId: String?, serverUrl: String?, callback: InMobileStringObjectMapCallback) =
        run(callback) { core() }

    private fun core(): Map<String?, Any?> =
        throw InMobileFailedException("The device is not registered: the InMobile core is not in the build")

    private fun run(callback: InMobileStringObjectMapCallback, block: suspend () -> Map<String?, Any?>) {
        scope.launch {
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
