/*
 * Steps SessionManager through a silent sign-in, an interactive sign-in, a second silent sign-in
 * and a sign-out, using the client set up by setupAuthClient. After each step it checks isLoggedIn
 * and the token. One callback object serves every call: it stores the token and expiry on success,
 * records each outcome, and ends the session when the account is removed. Each assertion reads
 * outcomes.last(), so it relies on the call having reported its outcome before returning.
 */
package com.pelveno.internal.internal

import android.app.Activity
import android.app.Application
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.SilentAuthenticationCallback
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalUiRequiredException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInSessionTest {

    private val context = RuntimeEnvironment.getApplication()
    private val sessionManager =
        SessionManager(AppPreferences(DefaultPreferencesProvider.getDefaultSharedPreferences(context)))

    /**
     * Every callback appends here in call order; the test reads only the latest entry.
     */
    private val outcomes = mutableListOf<Any>()
    private val callback = object : AuthenticationCallback, IMultipleAccountPublicClientApplication.RemoveAccountCallback {
        override fun onSuccess(authenticationResult: IAuthenticationResult) {
            // The token and expiry reach SessionManager only through this copy, so isLoggedIn and
            // getToken reflect a sign-in once it has run.
            sessionManager.accessToken = authenticationResult.accessToken
            sessionManager.expiresOn = authenticationResult.expiresOn
            outcomes += authenticationResult
        }
        override fun onError(exception: MsalException) { outcomes += exception }
        override fun onCancel() { outcomes += "cancel" }
        // Ending the session on removal is what makes isLoggedIn false after signOut.
        override fun onRemoved() { sessionManager.endSession(); outcomes += "removed" }
    }

    @Test
    fun silentSignInNeedsTheUserUntilTheySignInAndAgainAfterSignOut() {
        sessionManager.setupAuthClient(context)
        // Before any interactive sign-in the silent attempt cannot succeed and ends in
        // MsalUiRequiredException.
        sessionManager.silentLogin(callback as SilentAuthenticationCallback)
        assertTrue(outcomes.last() is MsalUiRequiredException)
        assertFalse(sessionManager.isLoggedIn())

        sessionManager.interactiveLogin(Robolectric.buildActivity(Activity::class.java).get(), callback)
        assertTrue(sessionManager.isLoggedIn())
        val firstToken = sessionManager.getToken()

        sessionManager.silentLogin(callback)
        assertTrue(outcomes.last() is IAuthenticationResult)
        // The silent sign-in hands back a different token from the interactive one.
        assertTrue(sessionManager.getToken() != firstToken)

        sessionManager.signOut(callback)
        assertEquals("removed", outcomes.last())
        assertFalse(sessionManager.isLoggedIn())
        sessionManager.silentLogin(callback)
        // After sign-out, silent sign-in needs the user again, as at the start.
        assertTrue(outcomes.last() is MsalUiRequiredException)
    }
}
