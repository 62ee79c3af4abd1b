/*
 * Sends one log request end to end. SendEventCoroutine builds the event bytes, which are uploaded
 * to the configured log URL, and the API core then handles the response. The returned map always
 * holds a transactionId: the server's if present, otherwise the local one.
 */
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
    private val type: MMEConstants.MLEventType?
) {

    suspend fun run(): Map<String, String> {
        // An empty id is replaced here, so the same id goes to SendEventCoroutine and serves as
        // the result fallback.
        val finalTransactionId = if (transactionId.isNullOrEmpty()) UUID.randomUUID().toString() else transactionId
        
        // Checked before SendEventCoroutine, so a missing log URL fails before any payload is built or
        // uploaded.
        val requestParams = session.stateManager.getConfig().logURL
            ?: throw InvalidParameterException("No log URL provided during setup.")
        
        // SendEventCoroutine selects the logs and checks the selection.
        val payloadData = SendEventCoroutine(false, customLogParams, logs, finalTransactionId, session.payloadsManager, extraData, type).run()
        val responsePayload = session.network.uploadPayload(requestParams, payloadData)
        val processedMetadata = session.apiCore.handlePayload(responsePayload)
        
        val resultTransactionId = processedMetadata["transactionId"] as String?
        return mapOf("transactionId" to (resultTransactionId ?: finalTransactionId))
    }
}
