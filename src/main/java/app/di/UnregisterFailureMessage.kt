/*
 * Fixed text for unregister failures, exposed as a () -> String.
 */
package app.di

object UnregisterFailureMessage : () -> String {
    val message = "Unregistration with the server failed. Cleanup will proceed anyway."

    override fun invoke(): String = message
}
