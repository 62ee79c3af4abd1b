/*
 * Shows the onboarding signup step as a Compose screen hosted in a fragment and sends the user
 * onward. The fragment builds a ComposeView, wraps OnboardingSignupScreen in AppTheme and hands it
 * two callbacks. Each callback first calls the view model's completeSignup and then navigates with
 * the fragment's NavController, either skipping to home or continuing to patient selection.
 */
package com.pelveno.pharmacyonline.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.pelveno.internal.internal.AppTheme
import com.pelveno.internal.internal.BaseFragmentWithBinding
import com.pelveno.internal.internal.OnboardingSignupScreen
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R

class OnboardingSignupFragment : BaseFragmentWithBinding<OnboardingSignupViewModel>() {

    /**
     * Identifies this screen to BaseFragmentWithBinding, which requires the override.
     */
    override val screenName: PharmacyScreen = PharmacyScreen.ONBOARDING_SIGNUP

    // Instantiate the ViewModel using standard Android ViewModel ownership rules.
    override val viewModel: OnboardingSignupViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // No XML layout is inflated; the returned ComposeView is the fragment's whole view, and
        // its content is set once here.
        return ComposeView(requireContext()).apply {

            setContent {
                AppTheme {
                    // Both routes call completeSignup before navigating, so onboarding is
                    // marked complete whichever way the user leaves.
                    OnboardingSignupScreen(
                        onSkip = {
                            viewModel.completeSignup()
                            findNavController().navigate(R.id.action_navigate_home)
                        },
                        onContinue = {
                            viewModel.completeSignup()
                            findNavController().navigate(R.id.action_add_patient_selection)
                        }
                    )
                }
            }
        }
    }
}
