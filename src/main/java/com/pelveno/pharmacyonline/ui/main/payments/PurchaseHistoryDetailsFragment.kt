/*
 * Hosts the Compose details screen inside a ComposeView wrapped in AppTheme. The screen's back
 * action is routed to the activity's back dispatcher. Link events from the view model are opened
 * with PharmacyStatementHelper while the view exists.
 */
package com.pelveno.pharmacyonline.ui.main.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.pelveno.internal.internal.AppTheme
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.PharmacyStatementHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Details of one purchase-history order; its id and JSON come as ORDER_DATA and ORDER_MODEL.
 */
@AndroidEntryPoint
class PurchaseHistoryDetailsFragment : Hilt_PurchaseHistoryDetailsFragment<PurchaseHistoryDetailsViewModel>() {
    override val screenName: PharmacyScreen
        get() = PharmacyScreen.PURCHASE_HISTORY_DETAILS

    override val viewModel: PurchaseHistoryDetailsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    PurchaseHistoryDetailsScreen(viewModel) {
                        // The top-bar back button goes through the same dispatcher as system back,
                        // so any registered back callbacks still run.
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection runs in the view lifecycle's scope, so it stops when the view is destroyed
        // and restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.openLinkEvent.collect { PharmacyStatementHelper.openUri(it, requireContext()) }
        }
    }
}
