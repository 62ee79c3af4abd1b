/*
 * Gives the FAQ screen the server environment config it reads the help URL from. The session
 * manager and remote-config use case are passed only to BaseAuthViewModel.
 */
package com.pelveno.pharmacyonline.ui.main.settings

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ServerEnvironmentConfig
import com.pelveno.internal.internal.SessionManager

class FAQViewModel(
    val envSettings: ServerEnvironmentConfig,
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase)
