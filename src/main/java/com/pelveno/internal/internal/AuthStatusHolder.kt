package com.pelveno.internal.internal

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the sign-in client: Uninitialized until its setup at app start reports Initialized or
 * Error.
 */
object AuthStatusHolder {
    val authStatus = MutableStateFlow<AuthEvent>(AuthEvent.Uninitialized)
}
