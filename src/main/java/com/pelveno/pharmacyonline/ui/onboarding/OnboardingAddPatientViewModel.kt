package com.pelveno.pharmacyonline.ui.onboarding

import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

/**
 * Only passes sessionManager and the config use case on to BaseAuthViewModel and declares no members
 * of its own.
 */
class OnboardingAddPatientViewModel(
    private val sessionManager: SessionManager,
    private val prefs: AppPreferences,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase)
