/*
 * Best-effort unregistration followed by a state snapshot, which runs even when the upload fails.
 */
package app.di

// --- Unregister Wrapper ---
internal class UnregisterCoroutine(private val session: MessagingSession) {
    suspend fun run() {
        // Flush or upload failures are logged, not rethrown, so cleanup continues.
        runCatching {
            val serverUrl = session.stateManager.config.registerURL
            if (serverUrl != null) {
                val payload = session.payloads.flush()
                session.network.uploadPayload(serverUrl, payload)
            }
        }.onFailure { error ->
            Logger.e(Logger.CONSOLE, error, UnregisterFailureMessage)
        }
        session.apiCore.getStateSnapshot()
    }
}
