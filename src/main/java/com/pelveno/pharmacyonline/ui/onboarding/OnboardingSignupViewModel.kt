/*
 * A signup onboarding view model whose only behaviour of its own is storing, in the app
 * preferences, that signup onboarding is done. Everything else comes from BaseAuthViewModel.
 */
package com.pelveno.pharmacyonline.ui.onboarding

import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

class OnboardingSignupViewModel(
    private val sessionManager: SessionManager,
    private val prefs: AppPreferences,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    fun completeSignup() {
        prefs.setSignupOnboardingComplete(true)
    }
}
