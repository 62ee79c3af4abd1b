/*
 * Hosts the Compose onboarding screen inside a fragment. The view model supplies the pages and
 * records completion, and leaving is a pop of this fragment off the back stack.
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
import com.pelveno.internal.internal.HiltInjectableFragment
import com.pelveno.internal.internal.OnboardingScreen
import com.pelveno.internal.internal.PharmacyScreen
import dagger.hilt.android.AndroidEntryPoint

/**
 * The pages a first start shows. Continuing past the last page marks onboarding complete and
 * returns to the home tab below it.
 */
@AndroidEntryPoint
class OnboardingFragment : HiltInjectableFragment<OnboardingViewModel>() {

    override val screenName: PharmacyScreen = PharmacyScreen.ONBOARDING

    override val viewModel: OnboardingViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ComposeView is built on the attached context and draws its content inside AppTheme.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // completeOnboarding runs before popBackStack, so completion is recorded
                    // before the fragment leaves the back stack.
                    OnboardingScreen(
                        pages = viewModel.pages,
                        onContinue = {
                            viewModel.completeOnboarding()
                            findNavController().popBackStack()
                        }
                    )
                }
            }
        }
    }
}
