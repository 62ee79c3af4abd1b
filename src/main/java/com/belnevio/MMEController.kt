package com.belnevio

import android.app.Application
import app.di.CustomerResponseSender
import app.di.DeviceRegistrar
import app.di.InAuthRepository
import app.di.registrationModule
import com.pelveno.internal.internal.JsonSerializer2
import com.pelveno.internal.internal.PoType
import com.pelveno.internal.internal.PrescriptionUploader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication

/**
 * The SDK's callback entry point (FingerprintingWrapper, InAuthManager): each call runs on the SDK's scope and
 * reports its result map or its InMobileException through the callback.
 * initiate starts the SDK's own Koin application and initialises DeviceRegistrar with the config built from the
 * server keys message; DeviceRegistrar first verifies the server keys against the public key written in it.
 * List update, delta sig file and logs need a registered device (DeviceRegistrar.fetchEntitlements); the
 * registration exchange itself (SignatureManager, SecureTransport) is not in the build, so a device initialised
 * here is reported as not registered.
 */
class MMEController private constructor() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var koinApp: KoinApplication? = null

    internal val koin: Koin
        get() = koinApp?.koin ?: throw InMobileFailedException(
            "The InMobile SDK has not been initialized. " +
                "An Android Context must be provided to an InMobile entrypoint " +
                "(MME, MMEController, etc) before attempting this operation."
        )

    private val registrar: DeviceRegistrar
        get() = koin.get()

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
        start(application)
        val initParams = InMobileConfig(accountGuid, serverKeys, applicationId, registerURL = serverUrl, logURL = serverUrl)
        registrar.initialize(config = initParams)
        config = initParams
        registered()
    }

    fun requestListUpdate(listTypes: List<String>?, serverUrl: String?, callback: InMobileStringObjectMapCallback) =
        run(callback) { registered() }

    fun requestDeltaSigfile(
        sigfileTypes: List<String>?, customProperties: Map<String, Any?>?, serverUrl: String?,
        callback: InMobileStringObjectMapCallback
    ) = run(callback) { registered() }

    fun sendLogs(transactionId: String?, serverUrl: String?, callback: InMobileStringObjectMapCallback) =
        run(callback) { registered() }

    // InAuthenticate (messages, token, customer response): the members CustomerResponseSender and
    // PendingMessagesFetch use, resolved like registrar, and the two jobs.
    internal val inAuthenticate: InAuthRepository
        get() = koin.get()

    internal val network: PrescriptionUploader
        get() = koin.get()

    internal val serializer: JsonSerializer2
        get() = koin.get()

    @Suppress("UNCHECKED_CAST")
    fun sendCustomerResponse(
        responseMessage: String, message: InAuthenticateMessage, serverUrl: String, deviceToken: String, programId: String,
        callback: InMobileStringObjectMapCallback
    ) = run(callback) {
        CustomerResponseSender(responseMessage, message, serverUrl, this, deviceToken, programId).send() as Map<String?, Any?>? ?: emptyMap()
    }

    @Synchronized
    private fun start(application: Application) {
        if (koinApp == null) koinApp = koinApplication { modules(registrationModule(application, scope)) }
    }

    private fun registered(): Map<String?, Any?> {
        registrar.checkEntitlements(requiredAny = listOf(PoType.INMOBILE, PoType.INAUTHENTICATE))
        throw InMobileFailedException("The device is not registered: the registration exchange is not in the build")
    }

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
