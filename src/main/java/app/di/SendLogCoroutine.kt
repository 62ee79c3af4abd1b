package app.di

import com.belnevio.InvalidParameterException
import com.belnevio.MMEConstants
import java.util.UUID

internal class SendLogCoroutine(
    private val logs: Collection<MMEConstants.Logs>?,
    private val transactionId: String?,
    private val session: MessagingSession,
    private val customLogParams: Map<String, Any>?,
    private val extraData: Map<String, Any>?,
    private val type: MMEConstants.MLEventType
) {

    suspend fun run(): Map<String, String> {
        val salts = logs?.mapNotNull { LogType.Companion.fromLog(it) } ?: emptyList()
        val shouldGenerateDigest = logs?.contains(MMEConstants.Logs.ANDROID_MESSAGE_DIGEST) == true
        
        // Rejects requested logs that produce no salt when no digest was asked for, as in
        // SendEventCoroutine.
        if (!shouldGenerateDigest && salts.isEmpty() && logs?.isNotEmpty() == true) {
            throw InvalidParameterException("Selected logs are not in the server log config: " + logs.toString())
        }
        
        val finalTransactionId = if (transactionId.isNullOrEmpty()) UUID.randomUUID().toString() else transactionId
        
        // Checked before sendEvent, so a missing log URL fails before any payload is built or
        // uploaded.
        val requestParams = session.stateManager.config.logURL 
            ?: throw InvalidParameterException("No log URL provided during setup.")
        
        val payloadData = session.apiCore.sendEvent(salts, shouldGenerateDigest, customLogParams, finalTransactionId, extraData, type)
        val responsePayload = session.network.uploadPayload(requestParams, payloadData)
        val processedMetadata = session.apiCore.handlePayload(responsePayload)
        
        // The server's transactionId takes precedence. If it is absent, the local id, given or
        // generated, is returned.
        val resultTransactionId = processedMetadata["transactionId"] as String?
        return mapOf("transactionId" to (resultTransactionId ?: finalTransactionId))
    }
}
