/*
 * Shows prescription items grouped by patient for one facility, keeps a running price total of the
 * checked items, and passes the checked items on to a fulfillment screen. initViews reads the
 * facility and prescription arguments and then calls bindViewModel. That method either reuses the
 * patients the view model already holds, or fetches the catalog and watches the loading state and
 * the patient list. Each check toggle from the adapter reaches onObjectSelected, which updates the
 * total and the matching item's isChecked flag in viewModel.cartPatients. The checkout and back
 * handlers later read that shared list to find the selected items.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.pelveno.internal.internal.AnalyticsService
import com.pelveno.internal.internal.CartPatientsAdapter
import com.pelveno.internal.internal.ServerEnvironment
import com.pelveno.internal.internal.FragmentCartBinding
import com.pelveno.internal.internal.ItemSelectionListener
import androidx.lifecycle.Observer
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.order.ItemInfoModel
import dagger.hilt.android.AndroidEntryPoint
import com.pelveno.internal.internal.CurrencyFormatter
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class CartFragment : Hilt_CartFragment<CartViewModel>(), ItemSelectionListener {
    @Inject
    lateinit var analyticsService: AnalyticsService
    private lateinit var binding: FragmentCartBinding
    override val screenName: PharmacyScreen = PharmacyScreen.RX_CHECKOUT_CART
    override fun getLayoutId(): Int = R.layout.fragment_cart
    override val viewModel: CartViewModel by viewModels()
    /**
     * Rebuilt from scratch in initList, then adjusted up or down by onObjectSelected on each
     * toggle, so it stays equal to the sum of the checked prices.
     */
    private var totalPrice = 0.0
    private lateinit var facilityId: String
    private lateinit var facilityName: String
    /**
     * Stays empty when the RX_NUMBER argument is absent, and is passed as is to every getCatalog
     * call.
     */
    private var rxNumber: String = ""

    private fun bindViewModel(facilityId: String) {
        // When the view model already holds patients, the list is rebuilt from them and nothing is
        // fetched; in that path no observers or retry listener are registered.
        if (viewModel.cartPatients.isNotEmpty()) {
            initList(viewModel.cartPatients)
            return
        }
        viewModel.getCatalog(facilityId, rxNumber)

        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer { state ->
            when (state!!) {
                LoadingState.LOADING -> startLoading()
                LoadingState.ERROR -> {
                    stopLoading()
                    showError()
                }

                LoadingState.LOADED -> {
                    stopLoading()
                    hideError()
                }
            }
        })

        // Retry requests the catalog again with the same facility and prescription number.
        binding.errorActionButton.setOnClickListener {
            viewModel.getCatalog(facilityId, rxNumber)
        }

        // An empty list is ignored and the current adapter stays. The stored environment value is
        // used as an index into ServerEnvironment.values().
        viewModel.cartPatientsLiveData.observe(viewLifecycleOwner, Observer {
            it.let {
                if (it.isNotEmpty()) {
                    initList(it)
                    analyticsService.trackPatientsAdded(
                        it,
                        facilityId,
                        ServerEnvironment.values()[viewModel.prefs.getEnvironment()]
                    )
                }
            }
        })
    }

    private fun hideError() {
        binding.errorView.isVisible = false
        binding.errorCodeTextView.isVisible = false
        binding.cartView.isVisible = true
    }

    /**
     * Called from the back handler before navigating home, and logs an event only when at least
     * one item is checked.
     */
    private fun handleCartCancellation() {
        val selectedItems = viewModel.cartPatients
            .flatMap { it.itemList }
            .filter { it.isChecked }
        if (selectedItems.isNotEmpty()) {
            analyticsService.trackCartCancelled(
                selectedItems,
                facilityId,
                ServerEnvironment.values()[viewModel.prefs.getEnvironment()],
            )
        }
    }

    private fun initList(list: List<CartPatients>) {
        // Example: two checked items priced 12.50 and 7.25 give 19.75, formatted with US currency
        // rules; unchecked items add nothing.
        totalPrice = 0.0
        list.forEach { patient ->
            patient.itemList.forEach { item ->
                if (item.isChecked) {
                    totalPrice += item.priceAmount
                }
            }
        }
        binding.totalPriceTextView.text = CurrencyFormatter.format(totalPrice, Locale.US)

        // A new adapter is built on every call, with this fragment as the listener, so each check
        // toggle comes back to onObjectSelected.
        val adapter = CartPatientsAdapter(
            list,
            this,
            viewModel.isStoreUseIpm,
            viewModel.deliveryOptions
        )
        binding.cartRecyclerView.adapter = adapter
        binding.cartRecyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun initViews() {
        super.initViews()

        val toolbar: Toolbar = binding.root.findViewById(R.id.toolbar)
        val toolbarTitleText = requireActivity().getString(R.string.payment_title)
        setupBackButtonToolbar(toolbar, toolbarTitleText)
        // Bound to the view lifecycle, so the callback is removed with the view. Back logs the
        // cancellation and goes home instead of popping the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            handleCartCancellation()
            navigateHome()
        }

        // Paired with destroyMutableLiveData in onDetach.
        viewModel.initMutableLiveData()
        // toString on a missing argument yields the text "null", so facilityId is never null but
        // may hold that text.
        facilityId = arguments?.getString("FACILITY_ID").toString()
        facilityName = arguments?.getString("FACILITY_NAME").toString()
        rxNumber = arguments?.getString("RX_NUMBER") ?: ""

        bindViewModel(facilityId)

        binding.checkoutButton.setOnClickListener {
            // With no catalog, or with any curbside condition false, the click does nothing and
            // shows no message.
            viewModel.itemCatalog?.let { itemCatalog ->
                // Checkout only proceeds when curbside is enabled and the store participates
                if (viewModel.prefs.isCurbsideId()
                    && (itemCatalog.isCurbsideFeatureEnabled)
                    && (itemCatalog.isStoreParticipatingInCurbside)
                ) {

                    val bundle = Bundle()
                    val gson = Gson()
                    val selectedItems = viewModel.cartPatients
                        .flatMap { it.itemList }
                        .filter { it.isChecked }
                    // An empty selection shows and focuses the error text instead of navigating.
                    if (selectedItems.isEmpty()) {
                        binding.itemsErrorTextView.visibility = View.VISIBLE
                        binding.itemsErrorTextView.requestFocus()
                    } else {
                        binding.itemsErrorTextView.visibility = View.GONE
                        analyticsService.trackCartNext(
                            selectedItems,
                            facilityId,
                            ServerEnvironment.values()[viewModel.prefs.getEnvironment()]
                        )
                        // The fifth argument is passed as null and facilityName is given by name.
                        val model = CartHelpModel(
                            viewModel.isStoreUseIpm,
                            viewModel.deliveryOptions,
                            selectedItems,
                            HipaaParticipationModel(
                                itemCatalog.isHipaaNoticeAckFeatureEnabled,
                                itemCatalog.isStoreParticipatingInHipaaNoticeAck,
                                itemCatalog.hipaaNoticeAckActionByPatientId
                            ),
                            null,
                            facilityName = facilityName
                        )
                        // The fulfillment destination receives the model as a JSON string and has
                        // to read the same shape.
                        bundle.putString("CART_MODEL", gson.toJson(model))
                        bundle.putString("FACILITY_ID", facilityId)
                        getNavController(R.id.navigation_cart)?.navigate(
                            R.id.action_fulfillment,
                            bundle
                        )
                    }
                }
            }
        }
    }

    override fun onObjectSelected(data: ItemInfoModel, isSelected: Boolean) {
        if (isSelected) {
            // The total changes before the item lookup, so it moves even when no matching patient
            // or prescription is found below.
            totalPrice += data.priceAmount
        } else {
            totalPrice -= data.priceAmount
        }
        binding.totalPriceTextView.text = CurrencyFormatter.format(totalPrice, Locale.US)
        // The first patient with the same patientNum is taken, then the first item in it with the
        // same prescriptionNum.
        viewModel.cartPatients.find { patient ->
            patient.patientNum == data.patientNumber
        }?.let { cartPatient ->
            cartPatient.itemList.find { item ->
                item.prescriptionNum == data.prescriptionNum
            }?.let {
                it.isChecked = isSelected
                val environment =
                    ServerEnvironment.values()[viewModel.prefs.getEnvironment()]
                if (isSelected) {
                    analyticsService.trackAddToCart(data, facilityId, environment)
                } else {
                    // Built after the flag is cleared, so the removed item is not in this list.
                    val selectedItems: List<ItemInfoModel> = viewModel.cartPatients
                        .flatMap { info -> info.itemList }
                        .filter { item -> item.isChecked }
                    analyticsService.trackItemRemoved(
                        data,
                        selectedItems,
                        facilityId,
                        environment
                    )
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the view model's live data when the fragment detaches.
        viewModel.destroyMutableLiveData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The theme is set on the inflater's context before inflating, so the binding's views take
        // MaterialTheme styles.
        inflater.context.setTheme(R.style.MaterialTheme)
        binding = FragmentCartBinding.inflate(inflater)
        return binding.root
    }

    private fun showError() {
        binding.errorView.isVisible = true
        binding.cartView.isVisible = false
        // The error code comes from the view model and is placed into a string resource.
        binding.errorCodeTextView.text =
            getString(R.string.cart_error_code, viewModel.catalogErrorCode)
        binding.errorCodeTextView.isVisible = true
    }

    /**
     * Hides the cart, error and code views. stopLoading only hides the shimmer; the LOADED branch
     * shows the cart again through hideError, and the ERROR branch shows the error views through
     * showError.
     */
    private fun startLoading() {
        binding.loadingView.root.startShimmer()
        binding.loadingView.root.isVisible = true
        binding.cartView.isVisible = false
        binding.errorView.isVisible = false
        binding.errorCodeTextView.isVisible = false
    }

    private fun stopLoading() {
        binding.loadingView.root.stopShimmer()
        binding.loadingView.root.isVisible = false
    }
}
