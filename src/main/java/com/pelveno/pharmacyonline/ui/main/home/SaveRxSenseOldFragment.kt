/*
 * Shows the older save screen. It inflates a view binding, then sets up a back-button toolbar and
 * fills three text views from HTML string resources. It also wires one button that records an
 * analytics click and then opens an external URI. The binding is created in onCreateView and read
 * in initViews, so initViews only works after onCreateView has run.
 */
package com.pelveno.pharmacyonline.ui.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import com.pelveno.internal.internal.AnalyticsEvent
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.FragmentSaveRxSenseOldBinding
import com.pelveno.internal.internal.PharmacyStatementHelper
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SaveRxSenseOldFragment : Hilt_SaveRxSenseOldFragment<SaveRxSenseOldViewModel>() {

    override val viewModel: SaveRxSenseOldViewModel by viewModels()

    private lateinit var binding: FragmentSaveRxSenseOldBinding

    override fun getLayoutId(): Int = R.layout.fragment_save_rx_sense_old
    override val screenName: PharmacyScreen = PharmacyScreen.SAVE_RX_SENSE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored here because initViews reads it later; since it is lateinit,
        // reading it before this line throws UninitializedPropertyAccessException.
        return FragmentSaveRxSenseOldBinding.inflate(inflater).also { binding = it }.root
    }

    override fun initViews() {
        super.initViews()
        // The toolbar is looked up by id on the root view, so the inflated layout must contain a
        // Toolbar with that id.
        setupBackButtonToolbar(
            binding.root.findViewById<Toolbar>(R.id.toolbar),
            requireActivity().getString(R.string.quick_opt_save)
        )

        // Flag 0 is HtmlCompat's legacy mode, so any markup in these string resources shows as
        // styled text rather than literal tags.
        binding.descriptionText.text = HtmlCompat.fromHtml(getString(R.string.save_large_description), 0)
        binding.descriptionSection2Text.text = HtmlCompat.fromHtml(getString(R.string.save_large_description_section2), 0)
        binding.discoverSavingsButton.text = HtmlCompat.fromHtml(getString(R.string.save_discover_savings_old), 0)
        binding.discoverSavingsButton.setOnClickListener {
            // The click is tracked under this fragment's screen name before the URI is opened, so
            // every tap is recorded first.
            viewModel.analyticsService.trackButtonClick(AnalyticsEvent.FIND_RX_DISCOUNT_BUTTON_CLICKED, screenName)
            val uri = "https://discountfinder.rxsense.com/?utm_medium=examplepharmacy&utm_source=android"
            // The URI is handed to PharmacyStatementHelper instead of a navigation action, so it
            // leaves the app's navigation graph.
            PharmacyStatementHelper.openUri(uri, requireContext())
        }
    }
}
