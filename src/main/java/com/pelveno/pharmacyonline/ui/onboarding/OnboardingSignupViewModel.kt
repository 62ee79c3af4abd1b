package com.pelveno.pharmacyonline.ui.onboarding

import com.pelveno.internal.internal.AppPrefs
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

class OnboardingSignupViewModel(
    private val sessionManager: SessionManager,
    private val prefs: AppPrefs,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    /**
     * Sets the signup flag to true. Nothing in this class ever sets it back to false.
     */
    fun completeSignup() {
        prefs.setSignupOnboardingComplete(true)
    }
}
