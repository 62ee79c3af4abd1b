/*
 * Shows a list of prescription discounts from the view model, or an empty state when the list is
 * empty, and routes every web link through one gate. initViews sets up the toolbar and adapter,
 * starts collecting discountsAvailable, then asks the view model to load data. The two search
 * buttons and the adapter's coupon callback all call maybeShowInterstitial. That method either
 * navigates straight to the web view destination or first shows a bottom sheet whose callback
 * records the acknowledgement and then navigates.
 */
package com.pelveno.pharmacyonline.ui.main.home

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelveno.internal.internal.AnalyticsEvent
import com.pelveno.internal.internal.EventType
import com.pelveno.internal.internal.FragmentSaveRxSenseBinding
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.rx.RxDiscountItemModel
import com.pelveno.pharmacyonline.ui.main.savings.SavingsAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Implements the adapter's click listener so the adapter created in setupRecyclerView can pass
 * coupon taps back into onSeeCouponsClick.
 */
@AndroidEntryPoint
class SaveRxSenseFragment : Hilt_SaveRxSenseFragment<SaveRxSenseViewModel>(), SavingsAdapter.OnDiscountClickListener {

    override val screenName: PharmacyScreen = PharmacyScreen.SAVE_RX_SENSE
    /**
     * Assigned in onCreateView; any read before that throws because the property is lateinit.
     */
    lateinit var binding: FragmentSaveRxSenseBinding

    override val viewModel: SaveRxSenseViewModel by viewModels()

    /**
     * Must be assigned by setupRecyclerView before the collector in setupObservers runs, or
     * updateDiscounts would hit an uninitialized lateinit property.
     */
    lateinit var savingsAdapter: SavingsAdapter

    override fun getLayoutId() = R.layout.fragment_save_rx_sense


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, and the returned root becomes the fragment's view.
        binding = FragmentSaveRxSenseBinding.inflate(inflater)
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        setupDiscountFinderToolbar(toolbar)

        // The order matters: the adapter is created before the observer that feeds it.
        setupRecyclerView()
        setupObservers()

        // Flag 0 is the legacy HTML mode, so markup in these string resources is rendered as
        // styled text.
        binding.notFindText.text = HtmlCompat.fromHtml(getString(R.string.rx_sense_not_find), 0)
        binding.largeDescriptionText.text = HtmlCompat.fromHtml(getString(R.string.save_large_description), 0)
        binding.largeDescriptionSection2Text.text = HtmlCompat.fromHtml(getString(R.string.save_large_description_section2), 0)
        binding.discoverSavingsButton.text = HtmlCompat.fromHtml(getString(R.string.save_discover_savings), 0)
        binding.discoverSavingsSecondButton.text = HtmlCompat.fromHtml(getString(R.string.save_discover_savings), 0)

        // The load is started after the collector is attached, so its result reaches the UI
        // through the flow.
        viewModel.loadDiscountData()

        binding.discoverSavingsButton.setOnClickListener {
            val url = "https://discountfinder.rxsense.com/?utm_medium=pelveno&utm_source=android"
            viewModel.analyticsService.trackButtonClick(
                AnalyticsEvent.FIND_RX_DISCOUNT_BUTTON_CLICKED,
                screenName
            )
            // The general search page opens without authentication, unlike coupon links.
            maybeShowInterstitial(url, false)
        }

        binding.discoverSavingsSecondButton.setOnClickListener {
            val url = "https://discountfinder.rxsense.com/?utm_medium=pelveno&utm_source=android"
            viewModel.analyticsService.trackButtonClick(
                AnalyticsEvent.FIND_RX_DISCOUNT_BUTTON_CLICKED,
                screenName
            )
            maybeShowInterstitial(url, false)
        }
    }

    private fun maybeShowInterstitial(url: String, requiresAuth: Boolean) {
        // When the sheet is shown, navigation waits for its callback. The callback's boolean is
        // stored as the suppression choice before the web view opens.
        if (viewModel.shouldShowInterstitial()) {
            DiscountFinderInterstitialBottomSheet {
                viewModel.acknowledgeInterstitial(suppressForThirtyDays = it)
                navigateToDiscountWebView(url, requiresAuth)
            }.show(childFragmentManager, "DiscountFinderInterstitialBottomSheet")
        } else {
            navigateToDiscountWebView(url, requiresAuth)
        }
    }

    private fun navigateToDiscountWebView(url: String, requiresAuth: Boolean) {
        val bundle = Bundle().apply {
            // The web view destination reached by action_discount_webview receives the link and
            // auth flag under these two keys.
            putString("URL", url)
            putBoolean("REQUIRES_AUTH", requiresAuth)
        }
        findNavController()
            .navigate(R.id.action_discount_webview, bundle)
    }

    private fun setupDiscountFinderToolbar(toolbar: Toolbar) {
        toolbar.setBackgroundColor(resources.getColor(R.color.color_1B5482, null))
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left)
        // Back navigation is handed to the activity instead of the nav controller.
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        toolbar.title = "Discount Finder"
        toolbar.subtitle = "powered by RxSense®"
        toolbar.setTitleTextColor(resources.getColor(R.color.white, null))
        toolbar.setSubtitleTextColor(resources.getColor(R.color.white, null))
        toolbar.navigationIcon?.setTint(resources.getColor(R.color.white, null))
    }

    private fun setupObservers() {
        // The view lifecycle scope follows the fragment's view, so collection stops when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission is the complete list, and the whole layout switches on whether it is
            // empty.
            viewModel.discountsAvailable.collect { discounts ->
                binding.apply {
                    // Toggle between the discount list and the empty state
                    if (discounts.isNotEmpty()) {
                        // These two bindings are nullable, so on a layout without them the safe
                        // calls do nothing.
                        discountsRecyclerView?.visibility = View.VISIBLE
                        discountsSection?.visibility = View.VISIBLE
                        discountsHeader.visibility = View.VISIBLE
                        emptyView.visibility = View.GONE
                        emptyMessage.visibility = View.GONE
                        discountsDescription.visibility = View.VISIBLE
                        discountsFooter.visibility = View.VISIBLE

                        savingsAdapter.updateDiscounts(discounts)
                        // An impression is logged on every non-empty emission, so repeated
                        // emissions log repeatedly.
                        viewModel.analyticsService.trackEvent(
                            eventType = EventType.IMPRESSION,
                            screenName = screenName,
                            eventContext = AnalyticsEvent.RX_SENSE_SAVINGS_IMPRESSION_HOME
                        )
                    } else {
                        discountsRecyclerView?.visibility = View.GONE
                        discountsSection?.visibility = View.GONE
                        discountsHeader.visibility = View.GONE
                        emptyView.visibility = View.VISIBLE
                        emptyMessage.visibility = View.VISIBLE
                        discountsDescription.visibility = View.GONE
                        discountsFooter.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        savingsAdapter = SavingsAdapter(this)
        // If the layout has no recycler view, the adapter is still created but never attached.
        binding.discountsRecyclerView?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = savingsAdapter
        }
    }

    override fun onSeeCouponsClick(discount: RxDiscountItemModel) {
        viewModel.analyticsService.trackButtonClick(
            eventContext = AnalyticsEvent.RX_SENSE_COUPON_CLICKED,
            screenName = screenName
        )

        // Append utm parameters to the discount URL
        val discountUrl = discount.discountUrl
        // appendQueryParameter adds the parameters and never replaces existing ones. For example,
        // a URL ending in "?id=5" becomes "?id=5&utm_source=android&utm_medium=…". A URL that
        // already carries utm_source would end up with it twice.
        val urlWithParams = Uri.parse(discountUrl)
            .buildUpon()
            .appendQueryParameter("utm_source", "android")
            .appendQueryParameter("utm_medium", "publixrx")
            .build()
            .toString()

        // Coupon links open in the web view with authentication required.
        maybeShowInterstitial(urlWithParams, requiresAuth = true)
    }
}
