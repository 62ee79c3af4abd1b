/*
 * Hosts the Compose screen for entering a prescription by hand and turns the view model's one-off
 * events into navigation and fragment results. The view is a ComposeView that draws
 * QuickRefillManualRxEnterScreen inside AppTheme with the same viewModel that emits the events.
 * Edit and manual-add events both set a fragment result and then pop. The existing-prescription
 * event pops first and then navigates with the JSON as an argument.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.manual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.AppTheme
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.transfer.PrescriptionNumberHelperDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class QuickRefillManualRxEnterFragment :
    Hilt_QuickRefillManualRxEnterFragment<QuickRefillManualRxEnterViewModel>() {

    override val screenName = PharmacyScreen.QUICK_REFILL_MANUAL_RX_ENTER
    override val viewModel: QuickRefillManualRxEnterViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    QuickRefillManualRxEnterScreen(
                        viewModel = viewModel
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // starts again when onViewCreated runs for a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    // getNavController may return null; the safe call then makes the event do
                    // nothing.
                    UiEvent.Back -> getNavController(R.id.navigation_quick_refill_rx_manual)?.navigateUp()

                    UiEvent.ShowPrescriptionHelp -> {
                        PrescriptionNumberHelperDialog().show(parentFragmentManager, null)
                    }

                    is UiEvent.CloseWithEditResult -> {
                        // The result key and the JSON's bundle key are the same string, and
                        // event.index travels with it under EDIT_OBJ_INDEX.
                        val result = bundleOf(
                            "QUICK_REFILL_RX_EDITED" to event.json,
                            "EDIT_OBJ_INDEX" to event.index
                        )
                        // The result is set before popping, so the listener on the previous
                        // destination gets it when that destination comes back.
                        setFragmentResult("QUICK_REFILL_RX_EDITED", result)
                        getNavController(R.id.navigation_quick_refill_rx_manual)?.popBackStack()
                    }

                    is UiEvent.CloseWithManualResult -> {
                        setFragmentResult(
                            "MANUALLY_ADDED",
                            bundleOf("MANUALLY_ADDED" to event.json)
                        )
                        getNavController(R.id.navigation_quick_refill_rx_manual)?.popBackStack()
                    }

                    is UiEvent.GoToExistingRx -> {
                        val args = Bundle().apply {
                            putString("MANUALLY_ADDED", event.json)
                        }
                        getNavController(R.id.navigation_quick_refill_rx_manual)?.apply {
                            // This screen is popped before navigating, so the
                            // existing-prescription destination takes its place rather than
                            // stacking above it.
                            popBackStack()
                            navigate(R.id.navigation_quick_refill_existing_rx, args)
                        }
                    }
                }
            }
        }
    }
}
