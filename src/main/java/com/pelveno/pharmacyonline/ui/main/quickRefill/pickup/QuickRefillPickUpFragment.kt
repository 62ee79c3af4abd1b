/*
 * Hosts the Compose pickup screen in a fragment and turns the view model's one-off events into
 * navigation, a back press, a call bottom sheet or a cancel confirmation. The screen and the event
 * handler share one view model instance. Events are only collected once the view exists, and
 * collection stops with the view's lifecycle.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.pickup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.pelveno.internal.internal.AppTheme
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillCallPharmacyBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class QuickRefillPickUpFragment : Hilt_QuickRefillPickUpFragment<QuickRefillPickUpViewModel>() {
    /**
     * Scoped to this fragment, so the Compose screen and handleEvent work on the same instance.
     */
    override val viewModel: QuickRefillPickUpViewModel by viewModels()
    override val screenName: PharmacyScreen = PharmacyScreen.QUICK_REFILL_RX_PICKER

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    QuickRefillPickUpScreen(viewModel = viewModel)
                }
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle rather than the fragment's, so no navigation or dialog is
        // attempted after the view is destroyed. handleEvent is not suspending, so collectLatest
        // never cuts an event off midway.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collectLatest { event ->
                handleEvent(event)
            }
        }
    }

    fun handleEvent(event: UiEvent) {
        when (event) {
            is UiEvent.NavigateToReview -> {
                // The review screen gets the model as a serialized string. These keys must match
                // the ones the receiving destination reads.
                val bundle =
                    Bundle().apply {
                        putString("QUICK_REFILL_MODEL", event.serializedModel)
                        putBoolean("SELECTED_RX", event.selectedRx)
                    }
                // If no controller is found, the safe call skips navigation silently and the user
                // stays on this screen.
                getNavController(
                    R.id.navigation_quick_refill_pickup,
                )?.navigate(
                    R.id.action_quick_refill_review,
                    bundle,
                )
            }
            UiEvent.Back -> {
                // Goes through the activity dispatcher, so any registered back callbacks run
                // before the default back behaviour.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            is UiEvent.ShowCallPharmacy -> {
                val callNumber = event.phone
                // The tag lets the fragment manager identify this sheet later.
                RefillCallPharmacyBottomSheet(callNumber).show(
                    parentFragmentManager,
                    "RefillCallPharmacyBottomSheet",
                )
            }
            UiEvent.Cancel -> {
                // Cancelling asks for confirmation first. Only the primary button ("go back") leaves
                // for home; the other one keeps the user on this screen.
                val customDialog = CustomDialogData(
                        title = getString(R.string.cancel_refill_title),
                        body = getString(R.string.cancel_refill_details),
                        primaryButtonText = getString(R.string.go_back),
                        secondaryButtonText = getString(R.string.cancel),
                        primaryAction = {
                            navigateHome()
                        },
                    )
                // The view model shows the dialog; this fragment only builds it.
                viewModel.showErrorDialog(customDialog)
            }
        }
    }
}
