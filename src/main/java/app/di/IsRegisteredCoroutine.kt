/*
 * Answers the registered check with the API core's isEnabled() result.
 */
package app.di

internal class IsRegisteredCoroutine(private val session: MessagingSession) {
    suspend fun run(): Boolean {
        return session.apiCore.isEnabled()
    }
}
