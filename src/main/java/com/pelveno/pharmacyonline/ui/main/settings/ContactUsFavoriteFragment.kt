/*
 * Lists the user's pharmacies, each with a call action, and adds a loading view, an empty state
 * and a button to find a pharmacy. The binding is set in onCreateView and initViews reads it, so
 * initViews has to run after the view exists. initViews sets up the toolbar, list layout,
 * observers and click handler before asking the view model to fetch data. After that, the view
 * model's LiveData streams drive the screen. Both the pharmacies and sortedPharmacies streams feed
 * the same list rebuild, so whichever emits last decides what is shown.
 */
package com.pelveno.pharmacyonline.ui.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelveno.internal.internal.AnalyticsEvent
import com.pelveno.internal.internal.FragmentContactUsFavoriteBinding
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.PharmacyDetailAdapter
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.PharmacyStatementHelper
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ContactUsFavoriteFragment : Hilt_ContactUsFavoriteFragment<ContactUsFavoriteViewModel>() {

    override val screenName = PharmacyScreen.CONTACT_US_PHARMACY
    private lateinit var binding: FragmentContactUsFavoriteBinding
    override val viewModel: ContactUsFavoriteViewModel by viewModels()

    private var adapter: PharmacyDetailAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentContactUsFavoriteBinding.inflate(inflater)
        return binding.root
    }

    /** Gets the recently filled prescriptions from the view model. */
    fun getRecentFilledPrescriptions(): List<RxSummaryItemModel> {
        return viewModel.getRecentFilledPrescriptions()
    }

    override fun initViews() {
        super.initViews()
        val toolbar: Toolbar = binding.root.findViewById(R.id.toolbar)
        val title = requireActivity().getString(R.string.contact_us_title)
        setupBackButtonToolbar(toolbar, title)
        // Moves focus to the toolbar so the screen starts there.
        toolbar.requestFocus()

        setupRecyclerView()
        setupObservers()
        setupClickListeners()
        // The fetch is requested only after the observers are attached, so its results reach the
        // list and loading views.
        viewModel.fetchAllPharmacyData()
    }

    private fun setupRecyclerView() {
        binding.pharmacyList.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun setupObservers() {
        viewModel.pharmacies.observe(viewLifecycleOwner) { pharmacies ->
            updatePharmaciesList(pharmacies)
        }

        viewModel.sortedPharmacies.observe(viewLifecycleOwner) { pharmacies ->
            updatePharmaciesList(pharmacies)
        }

        // ERROR is handled the same as LOADED, so a failed load hides the loading view and shows
        // whatever list or empty state is current, with no separate error view.
        viewModel.loadingState.observe(viewLifecycleOwner) { state ->
            when (state) {
                LoadingState.LOADING -> {
                    binding.loadingLayout.root.visibility = View.VISIBLE
                    binding.contentLayout.visibility = View.GONE
                }

                LoadingState.LOADED, LoadingState.ERROR -> {
                    binding.loadingLayout.root.visibility = View.GONE
                    binding.contentLayout.visibility = View.VISIBLE
                }
            }
        }

        viewModel.lastFilledPrescriptions.observe(viewLifecycleOwner) { prescriptions ->
            onCachedPrescriptionsLoaded(prescriptions)
        }
    }

    private fun setupClickListeners() {
        binding.findPharmacyButton.setOnClickListener {
            // The nav controller may be null, and then the tap does nothing. No arguments are
            // passed, so shouldFilter keeps its default in the directions class.
            val navController = getNavController(R.id.navigation_contact_us_favorite)
            navController?.navigate(R.id.action_find_pharmacy)
        }
    }

    private fun onCachedPrescriptionsLoaded(prescriptions: List<RxSummaryItemModel>) {
        if (prescriptions.isNotEmpty()) {
            val model = prescriptions.first()
        }
    }

    private fun updatePharmaciesList(pharmacies: List<PharmacyDetailModel>) {
        // Every emission builds a new adapter and replaces the old one instead of updating it. The
        // lambda passes the tapped pharmacy to onCallPharmacyClicked.
        adapter = PharmacyDetailAdapter(
            pharmacies,
            requireContext(),
            { onCallPharmacyClicked(it) })
        binding.pharmacyList.adapter = adapter

        // The empty-state view is shown only for an empty list. The list view itself stays visible
        // either way.
        binding.emptyState.visibility = if (pharmacies.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun onCallPharmacyClicked(pharmacyspec: PharmacyDetailModel) {
        // The click is logged with this screen's name before the dialer is asked to call the
        // pharmacy's phone number.
        viewModel.analyticsService.trackButtonClick(AnalyticsEvent.CONTACT_US_CALL_PHARMACY_BUTTON_CLICKED, screenName)
        val phoneNumber = pharmacyspec.pharmacySummary.phone
        PharmacyStatementHelper.dialPhone(phoneNumber, requireContext())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_contact_us_favorite
    }

}
