package app.di

import com.belnevio.InvalidParameterException
import com.belnevio.MMEConstants
import com.pelveno.internal.internal.UploadChannel
import com.pelveno.internal.internal.runInScope
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.coroutines.CoroutineContext

internal class MessagingSession(
    private val apiCore: AndroidApiCore,
    private val stateManager: StateManager,
    private val payloads: PrescriptionUploader,
    private val network: UploadChannel,
    private val setEnabled: suspend (Boolean) -> Unit,
    private val filterSignaturesAsync: suspend (Collection<String>, Int?) -> MutableSet<String>,
    private val readString: (String, CoroutineContext) -> String?,
) {
    suspend fun setEnabled(enabled: Boolean) = setEnabled.invoke(enabled)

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

        val filtered = filterSignaturesAsync(
            keys,
            filterTarget
        )

        // Checked before any upload, so a missing URL throws with nothing sent.
        val logUrl = stateManager.setupConfig().logURL
            ?: throw InvalidParameterException("No log URL provided during setup.")

        runInScope {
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

            if (mutableKeys.isEmpty()) return@runInScope

            val bytes = payloads.upload(mutableKeys)
            val response = network.uploadPayload(logUrl, bytes)
            payloads.sendOpaque(response)
            if (uploadComplete) stateManager.markSignaturesSynced()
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
    ): Map<String, String> {
        // Registered sessions make no network call and return stored contents. A missing entry
        // becomes "Error", and the third key is "log_config".
        if (stateManager.isRegistered()) {
            return mapOf(
                "root" to (apiCore.getSigfileContent("ROOT_SIG") ?: "Error"),
                "malware" to (apiCore.getSigfileContent("MW_SIG") ?: "Error"),
                "LOG_CONFIG".lowercase(Locale.ROOT) to (apiCore.getSigfileContent("LOG_CONFIG") ?: "Error")
            )
        }

        val registerUrl = stateManager.setupConfig().registerURL
            ?: throw InvalidParameterException("No register URL provided during setup.")

        val payload = payloads.sendMap(config, upload, payloadId)
        val response = network.uploadPayload(registerUrl, payload)
        return payloads.sendOpaque(response)
    }
}
