/*
 * Supplies a fixed, ordered list of five onboarding slides and records in the app preferences when
 * onboarding has been completed. The slides are built once for each view model instance. The
 * screen reads pages, and completeOnboarding sets the stored flag. No other state is kept here.
 */
package com.pelveno.pharmacyonline.ui.onboarding

import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.OnboardingPage
import com.pelveno.internal.internal.SessionManager
import com.pelveno.pharmacyonline.R

class OnboardingViewModel(
    private val sessionManager: SessionManager,
    private val prefs: AppPreferences,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    /**
     * List order is display order. The first slide uses see_whats_new as its second string, the
     * middle three use continue_text, and the last uses lets_go.
     */
    private val onboardingSlides = listOf(
        OnboardingPage(
            R.string.onboarding_welcome_title,
            R.string.see_whats_new,
            R.drawable.onboarding_welcome,
            R.drawable.onboarding_background_1
        ),
        OnboardingPage(
            R.string.onboarding_home_title,
            R.string.continue_text,
            R.drawable.onboarding_home,
            R.drawable.onboarding_background_2
        ),
        OnboardingPage(
            R.string.onboarding_prescriptions_title,
            R.string.continue_text,
            R.drawable.onboarding_prescriptions,
            R.drawable.onboarding_background_3
        ),
        OnboardingPage(
            R.string.onboarding_prepay_title,
            R.string.continue_text,
            R.drawable.onboarding_prepay,
            R.drawable.onboarding_background_4
        ),
        OnboardingPage(
            R.string.onboarding_vaccine_title,
            R.string.lets_go,
            R.drawable.onboarding_vaccine,
            R.drawable.onboarding_background_5
        )
    )

    /**
     * Exposes the same read-only list instance rather than a copy.
     */
    val pages: List<OnboardingPage> = onboardingSlides

    fun completeOnboarding() {
        // This only ever sets the flag to true, and nothing in this class clears it.
        prefs.setOnboardingComplete(true)
    }
}
