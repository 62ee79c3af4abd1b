package app.di

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.InMobileCallback
import com.belnevio.InMobileConfig
import com.belnevio.MMEConstants
import com.belnevio.MMENetworking
import com.belnevio.InvalidParameterException
import com.pelveno.internal.internal.PrescriptionUploader
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Each suspend method has a callback twin, and the twin's operation code is one higher. Codes in
 * the 5000s belong to this class and codes in the 6000s to Payloads.
 */
internal class MessagingSession(
    internal val apiCore: SignatureManager,
    internal val network: PrescriptionUploader,
    val networking: MMENetworking,
    private val payloads: Payloads,
    internal val stateManager: DeviceRegistrar,
) {

    /**
     * Gives callers the same Payloads instance that sendEvents uses internally.
     */
    val payloadsManager: Payloads
        get() = payloads

    suspend fun refreshState() {
        withOperation(5005) {
            apiCore.refreshState()
        }
    }

    fun refreshStateAsync(callback: InMobileCallback) {
        launchOperation(5006, callback) {
            apiCore.refreshState()
        }
    }

    suspend fun fetchConfig() =
        withOperation(5015) {
            apiCore.sendLogs()
        }

    fun fetchConfigAsync(callback: InMobileCallback) {
        launchOperation(5016, callback) {
            apiCore.sendLogs()
        }
    }

    /**
     * The caller's coroutine context is passed on so the blocking read runs with that context.
     */
    suspend fun loadStringValue(key: String): String? = readString(key, coroutineContext)

    /**
     * This variant is for callers without a coroutine and takes the context explicitly.
     */
    fun readString(listType: String, context: CoroutineContext): String? =
        blockingOperation(5010, context) {
            apiCore.getSigfileContent(listType)
        }

    suspend fun setEnabled(enabled: Boolean) =
        withOperation(5013) {
            apiCore.setRootCheckEnabled(enabled)
        }

    @JvmOverloads
    fun setEnabledCallback(
        enabled: Boolean = false,
        callback: InMobileCallback,
    ) {
        launchOperation(5014, callback) {
            apiCore.setRootCheckEnabled(enabled)
        }
    }

    suspend fun submitPayload(
        payload: Map<String, *>? = null,
        compressPayload: Boolean = false,
        opaquePayload: String? = null,
    ) = withOperation(5003) {
        apiCore.sendEvent(
            emptyList(),
            compressPayload,
            payload,
            opaquePayload,
        )
    }

    @JvmOverloads
    fun sendPayloadAsync(
        payload: Map<String, *>? = null,
        callback: InMobileCallback,
    ) {
        // Unlike submitPayload, the async variant always sends uncompressed with no opaque
        // payload.
        launchOperation(5004, callback) {
            apiCore.sendEvent(emptyList(), false, payload, null)
        }
    }

    suspend fun trackEvent(eventType: MMEConstants.MLEventType) =
        withOperation(5017) {
            apiCore.sendEvent(emptyList(), true, eventType = eventType)
        }

    fun trackEventAsync(
        eventType: MMEConstants.MLEventType,
        callback: InMobileCallback,
    ) {
        launchOperation(5018, callback) {
            apiCore.sendEvent(emptyList(), true, eventType = eventType)
        }
    }

    suspend fun sendEvents(
        events: Collection<String>? = null,
        authMap: Map<String, *>? = null,
        event: String? = null,
        extraData: Map<String, *>? = null,
        eventType: MMEConstants.MLEventType? = null,
    ) = withOperation(5007) {
        // logPayloads is always false here. Use Payloads.uploadWithOptions to set it.
        payloads.uploadWithOptions(events, authMap, event, extraData, false, eventType)
    }

    /**
     * Takes a List, while sendEvents accepts any Collection.
     */
    @JvmOverloads
    fun sendEventsAsync(
        events: List<String>? = null,
        authMap: Map<String, *>? = null,
        event: String? = null,
        extraData: Map<String, *>? = null,
        eventType: MMEConstants.MLEventType? = null,
        callback: InMobileCallback,
    ) {
        launchOperation(5008, callback) {
            payloads.uploadWithOptions(events, authMap, event, extraData, false, eventType)
        }
    }

    suspend fun putString(key: String, value: String) =
        withOperation(5012) {
            apiCore.fetchSignatures(listOf(key), value)
        }

    /**
     * The outcome arrives through callback, not as a return value.
     */
    fun authenticateWithPrompt(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        context: CoroutineContext,
        callback: BiometricPrompt.AuthenticationCallback,
    ) {
        // Runs in the given context. The biometric result is reported to callback.
        blockingOperation(5020, context) {
            apiCore.showBiometricPrompt(activity, promptInfo, callback)
        }
    }

    suspend fun authenticate(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: BiometricPrompt.AuthenticationCallback,
    ) {
        authenticateWithPrompt(activity, promptInfo, coroutineContext, callback)
    }

    // Drops every signature list whose stored copy matches the remote one, unless the list is expired.
    private suspend fun filterSignatures(
        requestSelectionList: Collection<String>,
        maxAge: Int?,
    ): Set<String> {
        // The copy removes duplicate names and leaves the caller's collection unchanged.
        val signatures = requestSelectionList.toMutableSet()
        // A null or non-positive maxAge skips the expiry check. An expired list returns the whole
        // request without reading any stored copies.
        if (maxAge != null && maxAge > 0 && stateManager.isSigListExpired(maxAge)) {
            return signatures
        }

        // Each list is looked up under its own key and compared with the value stored under the
        // same key prefixed by REMOTE_.
        if (signatures.contains("MW_SIG")) {
            val mwSigData = loadStringValue("MW_SIG")
            val currentMwSig = loadStringValue("REMOTE_MW_SIG")
            // A list is dropped only when both copies exist and are equal. If either read returns
            // null, the list stays in the result.
            if (mwSigData != null && mwSigData == currentMwSig) {
                signatures.remove("MW_SIG")
            }
        }

        if (signatures.contains("ROOT_SIG")) {
            val rootSigData = loadStringValue("ROOT_SIG")
            val currentRootSig = loadStringValue("REMOTE_ROOT_SIG")
            if (rootSigData != null && currentRootSig == rootSigData) {
                signatures.remove("ROOT_SIG")
            }
        }

        if (signatures.contains("LOG_CONFIG")) {
            val logConfigData = loadStringValue("LOG_CONFIG")
            val currentLogConfig = loadStringValue("REMOTE_LOG_CONFIG")
            // The null check on the remote copy, together with equality, means both copies must be
            // present for the list to be dropped.
            if (currentLogConfig != null && currentLogConfig == logConfigData) {
                signatures.remove("LOG_CONFIG")
            }
        }

        return signatures
    }

    suspend fun checkAvailable(): Boolean = checkAvailableBlocking(coroutineContext)

    fun checkAvailableBlocking(context: CoroutineContext): Boolean =
        blockingOperation(5019, context) {
            stateManager.isReady()
        }

    suspend fun loadSignatures(
        requestSelectionList: Collection<String>,
        maxAge: Int? = null,
    ) = withOperation(5011) {
        filterSignatures(requestSelectionList, maxAge)
    }

    suspend fun checkEnabled(): Boolean = checkEnabledBlocking(coroutineContext)

    fun checkEnabledBlocking(context: CoroutineContext): Boolean =
        blockingOperation(5009, context) {
            apiCore.isEnabled()
        }

    suspend fun readScoreSummary() = apiCore.getMalwareLog()

    fun readApiEvents(tag: MMEConstants.MLEventType) = apiCore.getMlScoringLog(tag)

    fun readSignature(id: String): String? = apiCore.getSigfileContent(id)

    suspend fun uploadSignaturesAsync(
        keys: Collection<String>,
        filterTarget: Int?,
        ctx: CoroutineContext
    ): Map<String, String> {
        // Empty input returns before filtering and before the log URL check, so a missing log URL
        // does not throw here.
        if (keys.isEmpty()) return emptyMap()

        val filtered = filterSignatures(
            keys,
            filterTarget
        ).toMutableSet()

        // Checked before any upload, so a missing URL throws with nothing sent.
        val logUrl = stateManager.getConfig().logURL
            ?: throw InvalidParameterException("No log URL provided during setup.")

        coroutineScope {
            val mutableKeys = filtered
            // Computed before MW_SIG is removed below, so signatures are marked synced only when
            // all three keys survived filtering.
            val uploadComplete =
                mutableKeys.containsAll(listOf("MW_SIG", "ROOT_SIG", "LOG_CONFIG"))

            // The malware signature is uploaded on its own before the rest.
            if (mutableKeys.contains("MW_SIG")) {
                val malwareBytes = payloads.uploadBatch(
                    listOf("MW_SIG")
                )
                val malwareResponse = network.uploadPayload(logUrl, malwareBytes)
                payloads.sendOpaque(malwareResponse)
                mutableKeys.remove("MW_SIG")
            }

            if (mutableKeys.isEmpty()) return@coroutineScope

            val bytes = payloads.upload(mutableKeys)
            val response = network.uploadPayload(logUrl, bytes)
            payloads.sendOpaque(response)
            if (uploadComplete) stateManager.markSigListUpdated()
        }

        // Keys whose value cannot be read are left out of the result.
        val result = LinkedHashMap<String, String>()
        // Iterates the original keys, not the filtered set, so keys skipped by the upload still
        // appear if readable.
        for (key in keys) {
            // A thrown read counts the same as a null value.
            val value = runCatching { readString(key, ctx) }.getOrNull()
            if (value != null) result[key] = value
        }
        return result
    }

    suspend fun sendConfigAsync(
        config: Map<String, String>,
        upload: Boolean,
        payloadId: String
    ): Map<String, Any> {
        // Registered sessions make no network call and return stored contents. A missing entry
        // becomes "Error", and the third key is "log_config".
        if (stateManager.isRegistered()) {
            return mapOf(
                "root" to (apiCore.getSigfileContent("ROOT_SIG") ?: "Error"),
                "malware" to (apiCore.getSigfileContent("MW_SIG") ?: "Error"),
                "LOG_CONFIG".lowercase(Locale.ROOT) to (apiCore.getSigfileContent("LOG_CONFIG") ?: "Error")
            )
        }

        val registerUrl = stateManager.getConfig().registerURL
            ?: throw InvalidParameterException("No register URL provided during setup.")

        val payload = payloads.sendMap(config, upload, payloadId)
        val response = network.uploadPayload(registerUrl, payload)
        return payloads.sendOpaque(response)
    }

    class Payloads(internal val apiCore: SignatureManager) {

        /**
         * Makes the same bulk call as upload and differs only in its operation code.
         */
        suspend fun uploadBatch(requestSelectionList: Collection<String>, jwt: String? = null) =
            withOperation(6007) {
                apiCore.fetchSignatures(requestSelectionList.toList(), jwt)
            }

        @JvmOverloads
        fun sendBatchAsync(
            events: List<String>? = null,
            authMap: Map<String, *>? = null,
            event: String? = null,
            extraData: Map<String, *>? = null,
            logPayloads: Boolean = false,
            eventType: MMEConstants.MLEventType? = null,
            callback: InMobileCallback,
        ) {
            launchOperation(6010, callback) {
                apiCore.sendEvent(
                    events.orEmpty().mapNotNull { LogType.fromName(it) },
                    logPayloads,
                    authMap,
                    event,
                    extraData?.mapValues { it.value as Any },
                    eventType,
                )
            }
        }

        suspend fun upload(requestSelectionList: Collection<String>, jwt: String? = null) =
            withOperation(6005) {
                apiCore.fetchSignatures(requestSelectionList.toList(), jwt)
            }

        suspend fun flush() =
            withOperation(6003) {
                apiCore.sendDeviceObject()
            }

        fun flushAsync(callback: InMobileCallback) {
            launchOperation(6004, callback) {
                apiCore.sendDeviceObject()
            }
        }

        suspend fun sendOpaque(opaqueObject: ByteArray) =
            withOperation(6011) {
                apiCore.handlePayload(opaqueObject)
            }

        fun sendOpaqueAsync(opaqueObject: ByteArray, callback: InMobileCallback) {
            launchOperation(6012, callback) {
                apiCore.handlePayload(opaqueObject)
            }
        }

        suspend fun sendMap(
            payload: Map<String, *>? = null,
            flag: Boolean = false,
            jwt: String? = null,
        ) = withOperation(6001) {
            apiCore.sendLogs(payload?.mapValues { it.value as Any }, if (flag) DeviceToken(jwt) else null)
        }

        @JvmOverloads
        fun sendListAsync(requestSelectionList: List<String>, jwt: String? = null, callback: InMobileCallback) {
            launchOperation(6008, callback) {
                apiCore.fetchSignatures(requestSelectionList.toList(), jwt)
            }
        }

        @JvmOverloads
        fun sendMapAsync(
            payload: Map<String, *>? = null,
            flag: Boolean = false,
            jwt: String? = null,
            callback: InMobileCallback,
        ) {
            launchOperation(6002, callback) {
                apiCore.sendLogs(payload?.mapValues { it.value as Any }, if (flag) DeviceToken(jwt) else null)
            }
        }

        suspend fun uploadWithOptions(
            events: Collection<String>? = null,
            authMap: Map<String, *>? = null,
            event: String? = null,
            extraData: Map<String, *>? = null,
            logPayloads: Boolean = false,
            eventType: MMEConstants.MLEventType? = null,
        ) = withOperation(6009) {
            apiCore.sendEvent(
                events.orEmpty().mapNotNull { LogType.fromName(it) },
                logPayloads,
                authMap,
                event,
                extraData?.mapValues { it.value as Any },
                eventType,
            )
        }

        @JvmOverloads
        fun uploadAsync(requestSelectionList: Collection<String>, jwt: String? = null, callback: InMobileCallback) {
            launchOperation(6006, callback) {
                apiCore.fetchSignatures(requestSelectionList.toList(), jwt)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: MessagingSession? = null

        fun getSession(): MessagingSession = instance
            ?: throw IllegalStateException("MMEngineAPI not initialized. Call initializeAsync() or initializeSession() first.")

        @JvmOverloads
        fun initializeAsync(
            context: Context,
            serviceKey: String? = null,
            config: InMobileConfig? = null,
            callback: InMobileCallback,
        ) {
            // The context is attached synchronously, before the launch, so it is stored before
            // startSystem runs in the operation.
            initialize(context)
            launchOperation(5002, callback) {
                MMESystemModule.startSystem(context, serviceKey, config).also { instance = it }
            }
        }

        suspend fun initializeSession(
            context: Context,
            serviceKey: String? = null,
            config: InMobileConfig? = null,
        ): MessagingSession =
            withOperation(5001) {
                // Unlike initializeAsync, this path does not call ContextStore.attach here.
                MMESystemModule.startSystem(context, serviceKey, config).also { instance = it }
            }
    }
}

// API call [code] run through CallbackBridge: awaited, launched with [callback], or run blocking in [context].
@Suppress("UNCHECKED_CAST")
private suspend fun <T> withOperation(code: Int, block: suspend () -> T): T = awaitBlock(code) { block() } as T

private fun launchOperation(code: Int, callback: InMobileCallback, block: suspend () -> Any?) =
    launchWithCallbackAndScope(code, callback) { block() }

@Suppress("UNCHECKED_CAST")
private fun <T> blockingOperation(code: Int, context: CoroutineContext, block: suspend () -> T): T =
    runInContext(code, context) { block() } as T
