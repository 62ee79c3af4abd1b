package com.pelveno.internal.internal;

import com.pelveno.pharmacyonline.ui.onboarding.OnboardingFragment;

/**
 * generatedComponent() must implement this interface, or HiltInjectableFragment.inject throws
 * ClassCastException.
 */
public interface OnboardingFragmentInjector {
  void injectOnboardingFragment(OnboardingFragment onboardingFragment);
}
