package com.pelveno.internal.internal

import com.microsoft.identity.client.IMultipleAccountPublicClientApplication

/**
 * Signs the user out of B2C. The view model's onRemoved then clears the caches and the session.
 */
object LogoutManager {

    fun logout(callback: IMultipleAccountPublicClientApplication.RemoveAccountCallback) {
        SessionHelper.sessionManager.signOut(callback)
    }
}
