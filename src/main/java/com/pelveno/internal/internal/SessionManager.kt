package com.pelveno.internal.internal

import android.app.Activity
import android.content.Context
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.SilentAuthenticationCallback
import com.microsoft.identity.client.exception.MsalUiRequiredException
import java.util.Date

/**
 * The signed-in session: the B2C sign-in client and the access token it hands out, which is kept
 * in the app preferences. An empty token means nobody is signed in.
 */
class SessionManager(private val appPreferences: AppPreferences) {

    private var authClient: IMultipleAccountPublicClientApplication? = null

    var accessToken: String
        get() = appPreferences.getAccessToken().orEmpty()
        set(value) = appPreferences.setAccessToken(value)

    var expiresOn: Date?
        get() = appPreferences.getTokenExpDate()
        set(value) = appPreferences.setTokenExpDate(value)

    fun getToken(): String? = appPreferences.getAccessToken()

    fun isLoggedIn(): Boolean = !getToken().isNullOrEmpty()

    /** The login state analytics events carry. */
    fun getUserStatus(): Boolean = isLoggedIn()

    /**
     * Builds the sign-in client from the selected environment's config. It blocks, so it runs off
     * the main thread.
     */
    fun setupAuthClient(context: Context) {
        val environment = ServerEnvironment.entries[appPreferences.getEnvironment()]
        authClient = PublicClientApplication.createMultipleAccountPublicClientApplication(
            context,
            ServerEnvironmentConfig(environment).msalConfigResId
        )
    }

    fun interactiveLogin(activity: Activity, callback: AuthenticationCallback) {
        requireClient().acquireToken(activity, SCOPES, callback)
    }

    /** With no signed-in account the callback gets MsalUiRequiredException. */
    fun silentLogin(callback: SilentAuthenticationCallback) {
        val client = requireClient()
        val account = client.accounts.firstOrNull()
        if (account == null) {
            callback.onError(MsalUiRequiredException("no_account_found", "No account is signed in."))
            return
        }
        client.acquireTokenSilentAsync(SCOPES, account, account.authority, callback)
    }

    /** Removes the signed-in accounts; the callback hears when each one is gone. */
    fun signOut(callback: IMultipleAccountPublicClientApplication.RemoveAccountCallback) {
        val client = requireClient()
        client.accounts.forEach { client.removeAccount(it, callback) }
    }

    fun endSession() {
        accessToken = ""
        expiresOn = null
    }

    private fun requireClient(): IMultipleAccountPublicClientApplication =
        checkNotNull(authClient) { "The sign-in client is not set up yet" }

    companion object {
        private val SCOPES = arrayOf("openid", "offline_access")
    }
}
