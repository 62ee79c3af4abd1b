/*
 * Holds the app preferences that the environment picker reads and writes, and passes the session
 * manager and remote config use case on to BaseAuthViewModel.
 */
package com.pelveno.pharmacyonline.ui.main.environment

import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

class EnvironmentPickerViewModel(
    val pref: AppPreferences,
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase)
