package com.pelveno.internal.internal

/**
 * State of the sign-in (MSAL) client, set up when the app starts.
 */
sealed class AuthEvent {
    object Initialized : AuthEvent()
    data class Error(val throwable: Throwable) : AuthEvent()
    object Uninitialized : AuthEvent()
}
