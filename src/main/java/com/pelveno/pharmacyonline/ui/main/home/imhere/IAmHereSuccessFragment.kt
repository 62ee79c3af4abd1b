/*
 * Shows the success screen as Compose content: a ComposeView hosts IAmHereSuccessScreen inside
 * AppTheme and passes it the fragment's view model. Two paths leave the screen, a system back
 * press and a Done event from the view model. Both pop the back stack to the home destination and
 * keep home on top. The back callback and the event collector are tied to viewLifecycleOwner, so
 * they stop when the view is destroyed and are set up again each time onViewCreated runs.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.pelveno.internal.internal.AppTheme
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R
import kotlinx.coroutines.launch

class IAmHereSuccessFragment : Hilt_IAmHereSuccessFragment<IAmHereSuccessViewModel>() {

    override val screenName: PharmacyScreen = PharmacyScreen.IAMHERE_SUCCESS
    override val viewModel: IAmHereSuccessViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    IAmHereSuccessScreen(viewModel = viewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back press returns to the home destination
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // With inclusive set to false, home stays as the top destination; if home is
                    // not on the back stack, the call returns false and nothing is popped.
                    findNavController().popBackStack(R.id.navigation_home, false)
                }
            }
        )

        // Collection is cancelled when the view lifecycle ends, so no navigation call runs against
        // a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    is IAmHereSuccessContract.UiEvent.Done -> {
                        findNavController().popBackStack(R.id.navigation_home, false)
                    }
                }
            }
        }
    }
}
