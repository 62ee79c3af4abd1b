/*
 * Hosts the I-am-here screen as Compose content and turns the view model's one-off events into
 * navigation or error dialogs. onCreateView builds a ComposeView that renders IAmHereScreen with
 * the same view model the fragment listens to. onViewCreated then collects viewModel.events. A
 * success event navigates to the success destination with the store name. The two alert events
 * build a title and body from string resources and pass them back to the view model's
 * showErrorDialog. Dismiss pops the back stack.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.pelveno.internal.internal.AppTheme
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class IAmHereFragment : Hilt_IAmHereFragment<IAmHereViewModel>() {

    override val viewModel: IAmHereViewModel by viewModels()

    override val screenName = PharmacyScreen.IAMHERE

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    IAmHereScreen(viewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collecting in the view lifecycle's scope stops collection when the view is destroyed, so
        // navigation and getString calls do not run after the view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    is IAmHereContract.UiEvent.NavigateToSuccess -> {
                        // The "STORE_NAME" key matches the key the success action and the argument
                        // readers use for the store name.
                        findNavController().navigate(
                            R.id.action_i_am_here_to_success,
                            bundleOf("STORE_NAME" to event.storeName)
                        )
                    }

                    is IAmHereContract.UiEvent.ShowNotAtPharmacyAlert -> {
                        val title = getString(R.string.i_am_here_not_at_pharmacy_title)
                        val body = getString(R.string.i_am_here_not_at_pharmacy_body)
                        // The dialog is raised through the view model, not shown here, and this
                        // alert always uses fixed resource text.
                        viewModel.showErrorDialog(CustomDialogData(title, body))
                    }

                    is IAmHereContract.UiEvent.ShowErrorDialog -> {
                        val title = getString(R.string.sorry)
                        // A null message falls back to the generic error string, so the dialog
                        // body is never null.
                        val body = event.message ?: getString(R.string.i_am_her_error)
                        viewModel.showErrorDialog(CustomDialogData(title, body))
                    }

                    is IAmHereContract.UiEvent.Dismiss -> {
                        findNavController().popBackStack()
                    }
                }
            }
        }
    }
}
