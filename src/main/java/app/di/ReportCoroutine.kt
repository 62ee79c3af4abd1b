/*
 * Shows the API core's biometric prompt on fragmentActivity, passing null as the second argument
 * and the optional cancel callback.
 */
package app.di

import androidx.fragment.app.o
import com.pelveno.internal.internal.PromptCallback

internal class ReportCoroutine(
    private val session: MessagingSession,
    private val fragmentActivity: o,
    private val cancel: PromptCallback?
) {
    suspend fun run() {
        session.apiCore.showBiometricPrompt(fragmentActivity, null, cancel)
    }
}
