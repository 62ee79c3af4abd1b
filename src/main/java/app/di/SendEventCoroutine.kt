/*
 * Checks the requested logs and custom-log parameters, then asks the payloads' API core to build
 * the event bytes. Each requested log goes through LogType.fromLog, and logs it cannot map are
 * dropped. The message-digest log is flagged separately.
 */
package app.di

import com.belnevio.InvalidParameterException
import com.belnevio.MMEConstants
import java.util.UUID

internal class SendEventCoroutine(
    private val checkCustomLog: Boolean,
    private val customLogParams: Map<String, Any>?,
    private val logs: Collection<MMEConstants.Logs>?,
    private val transactionId: String?,
    private val payloads: MessagingSession.Payloads,
    private val extraData: Map<String, Any>?,
    private val type: MMEConstants.MLEventType?
) {

    suspend fun run(): ByteArray {
        if (checkCustomLog && (customLogParams == null || customLogParams.isEmpty())) {
            throw InvalidParameterException("CustomLog parameter is null or empty")
        }
        
        val salts = logs?.mapNotNull { LogType.Companion.fromLog(it) } ?: emptyList()
        val shouldGenerateDigest = logs?.contains(MMEConstants.Logs.ANDROID_MESSAGE_DIGEST) == true
        
        // A non-empty request fails when none of its logs mapped to a LogType and no digest was
        // asked for. A null or empty logs list passes.
        if (!shouldGenerateDigest && salts.isEmpty() && logs?.isNotEmpty() == true) {
            throw InvalidParameterException("Selected logs are not in the server log config: " + logs.toString())
        }
        
        // A null or empty transactionId becomes a fresh random UUID.
        val finalTransactionId = if (transactionId.isNullOrEmpty()) UUID.randomUUID().toString() else transactionId
        
        return payloads.apiCore.sendEvent(salts, shouldGenerateDigest, customLogParams, finalTransactionId, extraData, type)
    }
}
