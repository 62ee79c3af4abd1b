/*
 * Holds the state for the discount web screen, adding only the server environment config on top of
 * BaseAuthViewModel.
 */
package com.pelveno.pharmacyonline.ui.main.webview

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ServerEnvironmentConfig
import com.pelveno.internal.internal.SessionManager

/**
 * envSettings stays readable as a public property, while the session manager and remote config use
 * case are passed straight to the base class.
 */
class DiscountWebViewModel(
    val envSettings: ServerEnvironmentConfig,
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(
    sessionManager = sessionManager,
    getRemoteConfigValueUseCase = getRemoteConfigValueUseCase
)
