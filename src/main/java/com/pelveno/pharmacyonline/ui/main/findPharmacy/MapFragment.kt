/*
 * Shows a Google map with a bottom-sheet list of nearby pharmacies, fetched through the
 * activity-scoped FindPharmacyViewModel. onCreateView inflates the binding, resets the view
 * model's flow, requests the map asynchronously and sets the sheet from the accessibility state.
 * Once onMapReady runs, the nearby-results flow is collected by NearFlowCollector, which calls
 * back into updateData and createMarker to redraw pins and the list. Text search, the empty-state
 * button and received locations all ask the view model for pharmacies. Clicking a list item or
 * marker opens a store-details sheet, or, in the quick refill flow, hands the chosen pharmacy on
 * by navigation or fragment result.
 */
package com.pelveno.pharmacyonline.ui.main.findPharmacy

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.pelveno.internal.internal.FindPharmacyBinding
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.NearbyPharmacyAdapter
import com.pelveno.internal.internal.FragmentScreen
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.ReminderClickListener
import com.pelveno.internal.internal.toFlow
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel
import com.pelveno.pharmacyonline.ui.main.quickRefill.QuickRefillHelpModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MapFragment : Hilt_MapFragment<FindPharmacyViewModel>(), OnMapReadyCallback,
    FragmentScreen<PharmacyDetailModel>, ReminderClickListener {

    private lateinit var binding: FindPharmacyBinding
    override val screenName = PharmacyScreen.FIND_PHARMACY
    override fun getLayoutId(): Int = R.layout.fragment_map
    override val viewModel: FindPharmacyViewModel by activityViewModels()

    internal var map: GoogleMap? = null
    /**
     * Replaced with each emitted result before the list is redrawn; its size feeds the initial
     * result count.
     */
    internal var listPharmacyDetailModel = listOf<PharmacyDetailModel>()
    /**
     * Marker clicks look pharmacies up here, so it is set only after the matching pins have been
     * added.
     */
    internal var listMarkerPharmacyDetailModel = listOf<PharmacyDetailModel>()
    private var accessibilityManager: AccessibilityManager? = null
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    private lateinit var storeDetailsFragment: StoreDetailsBottomSheetFragment
    private lateinit var locationData: Location
    private lateinit var mapFragment: SupportMapFragment
    /**
     * Reacts to accessibility being switched at runtime. Enabling it expands and locks the sheet;
     * disabling it only restores dragging and leaves the sheet expanded until the user moves it.
     */
    private val accessibilityStateListener =
        AccessibilityManager.AccessibilityStateChangeListener { enabled ->
            if (enabled) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior.isDraggable = false
            } else {
                bottomSheetBehavior.isDraggable = true
            }
        }

    private var quickRefillFlow: Boolean = false
    private var quickRefillEditPharmacyFlow: Boolean = false
    private var refillModel: QuickRefillHelpModel? = null


    /**
     * Reads the quick refill arguments before building the toolbar, because the toolbar layout
     * depends on quickRefillFlow.
     */
    override fun initViews() {
        super.initViews()

        viewModel.initMutableLiveData()

        // Bundle.getBoolean returns false for a missing key, so a plain launch behaves as the
        // normal find-pharmacy screen.
        arguments?.let { quickRefillFlow = it.getBoolean("QUICK_REFILL_FLOW") }

        // The refill model arrives as JSON and is re-serialised with the chosen pharmacy when
        // moving on to pickup.
        arguments?.getString("QUICK_REFILL_MODEL")?.let {
            refillModel = Gson().fromJson(it, QuickRefillHelpModel::class.java)
        }

        arguments?.let { quickRefillEditPharmacyFlow = it.getBoolean("QUICK_REFILL_EDIT_PHARMACY_FLOW") }

        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)

        // The quick refill flow uses an empty title and shows a menu button that returns home.
        if (quickRefillFlow) {
            setupBackButtonToolbar(toolbar, "")
            binding.toolbarMenuButton.visibility = View.VISIBLE
            setToolbarMenu(toolbar) { navigateHome() }
        } else {
            setupBackButtonToolbar(
                toolbar, getString(R.string.rx_find_pharmacy_find_pharmacy)
            )
            binding.toolbarMenuButton.visibility = View.GONE
        }

        initSearch()
        getLocation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FindPharmacyBinding.inflate(inflater)

        // getBoolean never returns null, so whenever arguments exist the filter is set, to false
        // if the key is absent.
        arguments?.getBoolean("shouldFilter")?.let {
            viewModel.setShouldFilter(it)
        }

        viewModel.resetFlow()
        setupMap()
        // Must run before setupBottomSheet, which reads accessibilityManager to pick the sheet's
        // starting state.
        setupAccessibilityManger()
        setupBottomSheet()

        return binding.root
    }

    private fun initSearch() {
        // Shows the size of the current list, which is 0 before any result has arrived.
        binding.content.resultCount.text = String.format(
            getString(R.string.rx_find_pharmacy_nearby),
            listPharmacyDetailModel.size
        )
        // Only Done with non-empty text starts a search, and then it returns false so the default
        // editor handling still runs. Empty text and any other action return true, which consumes
        // the event.
        binding.searchInput.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (binding.searchInput.text.toString().isNotEmpty()) {
                    // Shows the shimmer and hides the results until updateData reverses both when
                    // the flow emits.
                    binding.content.loading.root.startShimmer()
                    binding.content.loading.root.visibility = View.VISIBLE
                    binding.content.resultsContainer.visibility = View.GONE

                    onSearch(binding.searchInput.text.toString())
                    false
                } else {
                    true
                }
            } else {
                true
            }
        }

        // Searches around the map's current camera centre, not the device location.
        binding.content.emptyButton.setOnClickListener {
            binding.content.loading.root.startShimmer()
            binding.content.loading.root.visibility = View.VISIBLE
            binding.content.resultsContainer.visibility = View.GONE

            binding.searchInput.clearComposingText()
            findNearby()
        }
    }

    private fun setHitSnagMessage() {
        binding.content.snagMessage.text = getText(R.string.rx_find_pharmacy_snag_message)
        binding.content.snagMessage.visibility = View.VISIBLE
    }

    private fun setPermissionDeniedMessage() {
        binding.content.snagMessage.text =
            getText(R.string.rx_find_pharmacy_permission_denied_message)
        binding.content.snagMessage.visibility = View.VISIBLE
    }

    private fun setupAccessibilityManger() {
        // Without a context no listener is registered and accessibilityManager stays null, which
        // setupBottomSheet treats as disabled.
        context?.let {
            accessibilityManager = (it.getSystemService(Context.ACCESSIBILITY_SERVICE)
                    as AccessibilityManager).apply {
                addAccessibilityStateChangeListener(accessibilityStateListener)
            }
        }
    }

    override fun onDestroyView() {
        // Unregisters here because the listener touches bottomSheetBehavior, which belongs to the
        // destroyed view.
        accessibilityManager?.removeAccessibilityStateChangeListener(accessibilityStateListener)
        super.onDestroyView()
    }

    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.content.bottomSheet)

        // A null manager compares unequal to true, so the sheet starts collapsed and draggable.
        if (accessibilityManager?.isEnabled == true) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.isDraggable = false
        } else {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            bottomSheetBehavior.isDraggable = true
        }
    }

    private fun setupMap() {
        mapFragment =
            childFragmentManager.findFragmentById(R.id.google_map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    /**
     * Results are collected only from here on, so markers are never drawn before the map exists.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        collectResponseNearFlow()

        viewModel.loadingLiveData.observe(viewLifecycleOwner) { state ->
            if (state == LoadingState.ERROR) {
                setHitSnagMessage()
            }
        }
        // Matches the marker to a pharmacy by exact latitude and longitude equality. The selected
        // location is stored under the marker title, which is the store name from createMarker.
        map?.setOnMarkerClickListener { marker: Marker ->
            var pharmacyDetailModel =
                listMarkerPharmacyDetailModel.find { it.pharmacySummary.latitude == marker.position.latitude && it.pharmacySummary.longitude == marker.position.longitude }
            val selectedLocation = mutableMapOf<String, LatLng>()
            selectedLocation[marker.title!!] = marker.position
            viewModel.setSelectedLocation(selectedLocation)
            pharmacyDetailModel?.let {
                showBSStoreDetails(pharmacyDetailModel)
            }

            // Returning false keeps the map's default marker behaviour of showing the info window
            // and centring on it.
            false
        }

        viewModel.mapLoading()
    }

    private fun showBSStoreDetails(pharmacyDetailModel: PharmacyDetailModel) {

        storeDetailsFragment =
            StoreDetailsBottomSheetFragment.newInstance(
                pharmacyDetailModel,
                !viewModel.sessionManager.getToken().isNullOrEmpty()
            )
        storeDetailsFragment.show(requireActivity().supportFragmentManager, storeDetailsFragment.tag)
    }

    /**
     * There are three outcomes. An edit of an existing refill returns the pharmacy as JSON through
     * a fragment result and pops back. A new quick refill stores the pharmacy in the refill model
     * and navigates to pickup. Outside quick refill, the store details sheet opens.
     */
    override fun onItemClicked(data: PharmacyDetailModel) {
        if (quickRefillFlow) {
            // This runs before the edit check, but only the navigation path sends refillModel on.
            refillModel?.selectedPharmacy = data

            var bundle = Bundle()

            if (quickRefillEditPharmacyFlow) {
                val pharmacyString = Gson().toJson(data)
                setFragmentResult(
                    "QUICK_REFILL_PHARMACY_EDITED",
                    bundleOf("QUICK_REFILL_PHARMACY_EDITED" to pharmacyString)
                )
                findNavController().popBackStack()
                return
            }

            val s = Gson().toJson(refillModel)

            // Forwards SELECTED_RX unchanged so the pickup screen keeps the earlier choice.
            arguments?.let {
                bundle.putBoolean("SELECTED_RX", it.getBoolean("SELECTED_RX"))
            }

            bundle.putString("QUICK_REFILL_MODEL", s)
            findNavController().navigate(R.id.action_quick_refill_pickup, bundle)

            return
        }

        showBSStoreDetails(data)
    }

    fun onSearch(search: String) {
        viewModel.onSearch(
            search,
            "YOUR_GOOGLE_MAPS_API_KEY"
        )
    }

    override fun onLocationReceived(lat: String, lng: String) {
        locationData = Location("").apply {
            latitude = lat.toDouble()
            longitude = lng.toDouble()
        }
        viewModel.getNearByPharmacy(lat, lng)
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat.toDouble(), lng.toDouble()), 10f))
    }

    override fun onItemClicked() {
        // locationData is set in onLocationReceived; nothing is requested before that.
        if (!::locationData.isInitialized) return
        viewModel.getNearByPharmacy(
            locationData.latitude.toString(),
            locationData.longitude.toString()
        )
    }

    fun onClose() {
    }

    private fun collectResponseNearFlow() {
        // Runs in the view lifecycle scope, so collection stops when the view is destroyed and
        // restarts with the next onMapReady.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.responseNearFlow.toFlow().collect(NearFlowCollector(this@MapFragment))
        }
    }

    fun findNearby() {
        viewModel.getNearByPharmacy(
            map?.cameraPosition?.target?.latitude.toString(),
            map?.cameraPosition?.target?.longitude.toString()
        )
    }

    override fun onPermissionDeniedMessage() {
        setPermissionDeniedMessage()
    }

    /**
     * Always ends loading, then shows either the empty state or the list for the given data.
     */
    internal fun updateData(data: List<PharmacyDetailModel>) {
        binding.content.loading.root.stopShimmer()
        binding.content.loading.root.visibility = View.GONE
        binding.content.resultsContainer.visibility = View.VISIBLE

        //showList
        if (data.isEmpty()) {

            binding.content.emptyImage.visibility = View.VISIBLE
            binding.content.emptyTitle.visibility = View.VISIBLE
            binding.content.emptyButton.visibility = View.VISIBLE

            binding.content.resultCount.text = String.format(
                getString(R.string.rx_find_pharmacy_nearby),
                0
            )
            // The focus event makes screen readers announce the count, including "0", when nothing
            // is found.
            binding.content.resultCount.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            binding.content.pharmacyList.visibility = View.GONE

        } else {
            binding.content.pharmacyList.visibility = View.VISIBLE
            binding.content.emptyImage.visibility = View.GONE
            binding.content.emptyTitle.visibility = View.GONE
            binding.content.emptyButton.visibility = View.GONE

            binding.content.resultCount.text = String.format(
                getString(R.string.rx_find_pharmacy_nearby),
                data.size
            )

            // Announces a non-empty count only after a typed search, not on location-driven loads.
            if(binding.searchInput.text.toString().isNotEmpty()) {
                binding.content.resultCount.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }

            // A new adapter and layout manager are set on every emission rather than updating the
            // existing ones.
            binding.content.pharmacyList.apply {
                adapter =
                    NearbyPharmacyAdapter(data, requireContext(), this@MapFragment, quickRefillFlow)
            }
            binding.content.pharmacyList.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }
    }

    /**
     * The title is the store name that marker clicks use as their key. The content description
     * gives screen readers a label for the pin.
     */
    internal fun createMarker(storeName: String, latlng: LatLng): MarkerOptions {
        val marker =
            MarkerOptions().position(latlng).title(storeName)
                .contentDescription(getString(R.string.ada_button, storeName))
                .icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.map_pin),
                )
        return marker
    }
}
