/*
 * Fetches signatures for the given log ids under one transaction id through the API core.
 */
package app.di

internal class SendLogsCoroutine(
    private val payloads: MessagingSession.Payloads,
    private val logIds: Collection<String>,
    private val transactionId: String
) {
    suspend fun run(): Map<String, Any> {
        return payloads.apiCore.fetchSignatures(logIds.toList(), transactionId)
    }
}
