/*
 * Shows the purchase history screen as Compose content and turns the view model's one-off events
 * into navigation. onCreateView prepares the view model's live data, starts loading the history,
 * then hosts PurchaseHistoryScreen inside AppTheme. onViewCreated collects events for as long as
 * the view lives, either going back or opening an order's details.
 */
package com.pelveno.pharmacyonline.ui.main.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.AppTheme
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PurchaseHistoryFragment : Hilt_PurchaseHistoryFragment<PurchaseHistoryViewModel>() {
    override val screenName: PharmacyScreen
        get() = PharmacyScreen.PURCHASE_HISTORY

    override val viewModel: PurchaseHistoryViewModel by viewModels()

    override fun getLayoutId(): Int {
        return R.layout.fragment_purchase_history
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation, so coming back to this screen from the back stack reloads
        // the history too.
        viewModel.initMutableLiveData()
        viewModel.getPurchaseHistory()

        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    PurchaseHistoryScreen(viewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to viewLifecycleOwner, so collection stops when the view is destroyed and a
        // recreated view starts one new collector instead of adding to an old one.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    is UiEvent.Back -> requireActivity().onBackPressedDispatcher.onBackPressed()
                    is UiEvent.OpenDetails -> navigateToDetails(event)
                }
            }
        }
    }

    private fun navigateToDetails(event: UiEvent.OpenDetails) {
        val bundle = Bundle().apply {
            // The details screen gets the whole order as a Gson JSON string under ORDER_MODEL and
            // its id separately as an Int under ORDER_DATA.
            putString("ORDER_MODEL", Gson().toJson(event.order))
            putInt("ORDER_DATA", event.order.orderId)
        }

        // If getNavController returns null, the safe call skips navigation and nothing happens.
        getNavController(R.id.navigation_purchase_history)?.navigate(
            R.id.action_purchase_history_details,
            bundle
        )
    }

}
