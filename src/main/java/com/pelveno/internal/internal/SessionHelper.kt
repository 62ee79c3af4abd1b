package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.PelvenoRxApplication

/**
 * Reaches the component's SessionManager from code the component does not build, such as the
 * Application's token callbacks.
 */
object SessionHelper {
    interface SessionManagerEntryPoint {
        fun sessionManager(): SessionManager
    }

    val sessionManager: SessionManager
        get() = EntryPointLookup.get(PelvenoRxApplication.getInstance(), SessionManagerEntryPoint::class.java)
            .sessionManager()
}
