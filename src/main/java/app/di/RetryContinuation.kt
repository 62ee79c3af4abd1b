/*
 * Retry simply returns the session's filterSignaturesAsync() result unchanged.
 */
package app.di

internal class RetryContinuation(private val session: MessagingSession) {
    suspend fun retry(): List<String> {
        return session.filterSignaturesAsync()
    }
}
