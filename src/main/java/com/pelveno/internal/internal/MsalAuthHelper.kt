package com.pelveno.internal.internal

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.SilentAuthenticationCallback
import com.microsoft.identity.client.exception.MsalException
import com.pelveno.pharmacyonline.PelvenoRxApplication

/**
 * B2C sign-in for the view models: interactive sign-in on the current activity, and a silent
 * token renewal shortly before the stored token expires.
 */
object MsalAuthHelper {

    private const val REFRESH_MARGIN_MS = 60_000L

    private val handler = Handler(Looper.getMainLooper())

    fun signIn(callback: AuthenticationCallback) {
        val activity = PelvenoRxApplication.currentActivity ?: return
        SessionHelper.sessionManager.interactiveLogin(activity, callback)
    }

    /** The silent request needs the user: sign in interactively. */
    fun handleUiRequiredError(activity: Activity, callback: AuthenticationCallback) {
        SessionHelper.sessionManager.interactiveLogin(activity, callback)
    }

    /** Any other sign-in failure leaves the user signed out. */
    fun handleAuthError(callback: AuthenticationCallback) {
        callback.onCancel()
    }

    fun scheduleTokenRefresh() {
        val expiresOn = SessionHelper.sessionManager.expiresOn ?: return
        handler.removeCallbacksAndMessages(null)
        val delay = expiresOn.time - System.currentTimeMillis() - REFRESH_MARGIN_MS
        handler.postDelayed({ SessionHelper.sessionManager.silentLogin(refreshCallback) }, delay.coerceAtLeast(0))
    }

    private val refreshCallback = object : SilentAuthenticationCallback {
        override fun onSuccess(authenticationResult: IAuthenticationResult) {
            val sessionManager = SessionHelper.sessionManager
            sessionManager.accessToken = authenticationResult.accessToken.orEmpty()
            sessionManager.expiresOn = authenticationResult.expiresOn
            scheduleTokenRefresh()
        }

        // The next call that needs the token asks the user to sign in again.
        override fun onError(exception: MsalException) {}
    }
}
