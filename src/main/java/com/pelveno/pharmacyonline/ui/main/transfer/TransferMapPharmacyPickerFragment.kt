/*
 * Runs the map-and-list pharmacy picker step of a prescription transfer: a Google map sits behind
 * a bottom sheet that holds a search box and a pharmacy list. The transfer model arrives as JSON
 * in the arguments, and its transferMethod decides which request goes to the activity-scoped
 * FindPharmacyViewModel, both for nearby lookups and for text searches. Results come back through
 * responseNearFlow, which is collected only once onMapReady has stored the map. Each emission
 * redraws the markers and rebuilds the list adapter. Tapping a pharmacy writes it into the model,
 * then either returns it as a fragment result or navigates to the next step.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.ExternalPharmacyAdapter
import com.pelveno.internal.internal.FragmentTransferMapPickerBinding
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.NearbyPharmacyAdapter
import com.pelveno.internal.internal.PharmacyClickListener
import com.pelveno.internal.internal.TransferMethod
import androidx.core.view.ViewCompat
import com.pelveno.internal.internal.CustomDialogData
import androidx.core.view.MenuProvider
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel
import com.pelveno.pharmacyonline.ui.main.findPharmacy.FindPharmacyViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Implements OnMapReadyCallback so getMapAsync can hand over the map, and PharmacyClickListener so
 * the list adapters can report the tapped pharmacy back to onItemClicked.
 */
@AndroidEntryPoint
class TransferMapPharmacyPickerFragment : Hilt_TransferMapPharmacyPickerFragment<TransferMapPharmacyPickerViewModel>(),
    OnMapReadyCallback, PharmacyClickListener {

    override val screenName: PharmacyScreen = PharmacyScreen.TRANSFER

    private val transferViewModel by viewModels<TransferMapPharmacyPickerViewModel>()

    private lateinit var binding: FragmentTransferMapPickerBinding
    /**
     * Stays null when the TRANSFER_DATA argument is missing; every transferMethod branch is then
     * skipped, so no search runs, no adapter is set and taps are ignored.
     */
    private var transferPatientDataModel: TransferPatientDataModel? = null
    /**
     * When true, a tap returns the edited model to the previous screen instead of moving forward.
     */
    private var backToReview : Boolean = false
    private lateinit var mapFragment: SupportMapFragment
    lateinit var map: GoogleMap
    /**
     * Scoped to the activity, so its flows and live data are shared with other fragments in the
     * same activity; that is why this fragment resets and re-initialises it around its own
     * lifecycle.
     */
    private val pharmacyViewModel by activityViewModels<FindPharmacyViewModel>()
    internal var listPharmacyDetailModel: List<PharmacyDetailModel> = emptyList()
    /**
     * Receives the first collected result list that is not empty; once it holds pharmacies, later
     * emissions leave it unchanged.
     */
    internal var listMarkerPharmacyDetailModel: List<PharmacyDetailModel> = emptyList()
    /**
     * Kept as strings from the last onLocationReceived call, so onSearch can send the device
     * location with a text query; they stay empty until the first location arrives.
     */
    private var lat = ""
    private var lng = ""
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * Held in fields so that onDestroyView can remove the same listener instance it registered.
     */
    private var accessibilityManager: AccessibilityManager? = null
    private var accessibilityStateListener: AccessibilityManager.AccessibilityStateChangeListener? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_transfer_map_picker
    }

    override val viewModel: TransferMapPharmacyPickerViewModel get() = transferViewModel

    override fun initViews() {
        super.initViews()
        // Paired with destroyMutableLiveData in onDetach.
        pharmacyViewModel.initMutableLiveData()

        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        setupBackButtonToolbar(
            toolbar,
            resources.getString(R.string.rx_transfer_title)
        )


        // Tied to viewLifecycleOwner at RESUMED, so the cancel item is only active while the view
        // is resumed and goes away with the view.
        toolbar.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.cancel_menu, menu);
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.cancel_btn) {
                    val title =
                        requireContext().getString(R.string.cancel_transfer_title)
                    val message =
                        requireContext().getString(R.string.cancel_transfer_details)
                    val okButton = requireContext().getString(R.string.yes)
                    val cancelButton = requireContext().getString(R.string.no)

                    // Runs only if the user confirms the dialog; choosing the other button leaves
                    // the transfer where it is.
                    val onOkClick = {
                        navigateHome()
                    }

                    viewModel.showErrorDialog(
                        CustomDialogData(
                            title, message, okButton, cancelButton, onOkClick
                        )
                    )
                    return true
                }
                // Returning false for any other item lets other menu providers, such as the
                // toolbar back handling, see it.
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Uses the same key and Gson format that onItemClicked writes, so the model passes from
        // step to step unchanged.
        arguments?.getString("TRANSFER_DATA")?.let {
            transferPatientDataModel = Gson().fromJson(it, TransferPatientDataModel::class.java)
        }
        arguments?.let {
            // getBoolean returns false when the key is absent, so by default a tap moves forward
            // in the flow.
            backToReview = it.getBoolean("BACK_TO_REVIEW")
        }
        transferPatientDataModel?.let {
            if (it.isTransferFrom) {
                binding.description.text = resources.getString(R.string.rx_transfer_pelveno_pickup)
            } else {
                binding.description.text = resources.getString(R.string.rx_transfer_else_pickup)
            }
            ViewCompat.setAccessibilityHeading(binding.description, true)
        }
        initSearch()
        getLocation()
    }

    private fun initSearch() {
        // Formats the heading with the current list size, which is 0 on first creation because the
        // list starts empty.
        binding.searchSection.headingText.text = String.format(
            getString(R.string.rx_find_pharmacy_nearby),
            listPharmacyDetailModel.size
        )
        // A non-empty Done starts the shimmer, hides the list and returns false so the default
        // Done handling still runs. Empty text or any other action returns true, which consumes
        // the event without searching.
        binding.editTextSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (binding.editTextSearch.text.toString().isNotEmpty()) {
                    binding.searchSection.progressBar.root.startShimmer()
                    binding.searchSection.progressBar.root.visibility = View.VISIBLE
                    binding.searchSection.mainPharmacySection.visibility = View.GONE
                    onSearch(binding.editTextSearch.text.toString())
                    return@setOnEditorActionListener false
                }

            }
            true
        }

        // Searches around the map's current camera centre rather than the device location, so
        // panning the map changes the area the button searches.
        binding.searchSection.nearbyAction.setOnClickListener {
            binding.searchSection.progressBar.root.startShimmer()
            binding.searchSection.progressBar.root.visibility = View.VISIBLE
            binding.searchSection.mainPharmacySection.visibility = View.GONE
            binding.editTextSearch.clearComposingText()
            findNearby()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before setupMap looks up the map fragment and before the bottom
        // sheet is read from searchSection.
        binding = FragmentTransferMapPickerBinding.inflate(inflater)
        pharmacyViewModel.resetFlow()
        setupMap()
        // Must run before setupBottomSheet, which reads accessibilityManager; if the order were
        // reversed, the manager would still be null and the sheet would always start collapsed and
        // draggable.
        setupAccessibilityManger()
        setupBottomSheet()
        return binding.root
    }



    override fun onDestroyView() {
        // Removes the listener so later accessibility changes do not touch a bottomSheetBehavior
        // that belongs to a destroyed view.
        accessibilityStateListener?.let { accessibilityManager?.removeAccessibilityStateChangeListener(it) }
        accessibilityStateListener = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        pharmacyViewModel.destroyMutableLiveData()
    }

    private fun isAccessibilityEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return manager.isTouchExplorationEnabled
    }

    private fun setupAccessibilityManger() {
        context?.apply {
            accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // When accessibility turns on, the sheet is expanded and locked. When it turns off,
            // only dragging is re-enabled and the sheet keeps its current state.
            accessibilityStateListener = AccessibilityManager.AccessibilityStateChangeListener { enabled ->
                if (enabled) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    bottomSheetBehavior.isDraggable = false
                } else {
                    bottomSheetBehavior.isDraggable = true
                }
            }
            accessibilityStateListener?.let { accessibilityManager?.addAccessibilityStateChangeListener(it) }
        }
    }

    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.searchSection.bottomSheetContainer)
        // isEnabled is true when any accessibility service is on. In that case the sheet opens
        // fully and cannot be dragged, so the list stays reachable without gestures.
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
        // onMapReady is called asynchronously, so map stays uninitialised until then.
        mapFragment.getMapAsync(this)
    }

    /**
     * Always stops the shimmer and shows the section again. An empty list shows the no-record
     * views, a heading with 0 and the nearby button to try again. A non-empty list gets an adapter
     * chosen by transferMethod; if the model is null or has another method, the previous adapter
     * stays in place.
     */
    internal fun updateData(data: List<PharmacyDetailModel>){
        binding.searchSection.progressBar.root.stopShimmer()
        binding.searchSection.progressBar.root.visibility = View.GONE
        binding.searchSection.mainPharmacySection.visibility = View.VISIBLE
        if (data.isEmpty()) {
            binding.searchSection.noRecordLayout.visibility = View.VISIBLE
            binding.searchSection.noStoreSubTitle.visibility = View.VISIBLE
            binding.searchSection.nearbyAction.visibility = View.VISIBLE

            binding.searchSection.headingText.text = String.format(
                getString(R.string.rx_find_pharmacy_nearby),
                0
            )
            binding.searchSection.recyclerViewPharmacies.visibility = View.GONE

        } else {
            binding.searchSection.recyclerViewPharmacies.visibility = View.VISIBLE
            binding.searchSection.noRecordLayout.visibility = View.GONE
            binding.searchSection.noStoreSubTitle.visibility = View.GONE
            binding.searchSection.nearbyAction.visibility = View.GONE

            binding.searchSection.headingText.text = String.format(
                getString(R.string.rx_find_pharmacy_nearby),
                data.size
            )
            // The focus event is sent only after a text search, so a screen reader announces the
            // new result count rather than staying in the search box.
            if (binding.editTextSearch.text.toString().isNotEmpty())
                binding.searchSection.headingText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)

            transferPatientDataModel?.let {
                if (it.transferMethod == TransferMethod.PelvenoPharmacy) {
                    binding.searchSection.recyclerViewPharmacies.adapter =
                        NearbyPharmacyAdapter(
                            data,
                            requireContext(),
                            this,
                            true
                        )
                    binding.searchSection.recyclerViewPharmacies.layoutManager =
                        LinearLayoutManager(
                            requireContext(),
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                } else if (it.transferMethod == TransferMethod.SomewhereElse) {
                    binding.searchSection.recyclerViewPharmacies.adapter =
                        ExternalPharmacyAdapter(
                            data,
                            requireContext(),
                            this
                        )
                    binding.searchSection.recyclerViewPharmacies.layoutManager =
                        LinearLayoutManager(
                            requireContext(),
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                }
            }
        }
    }

    fun findNearby() {
        transferPatientDataModel?.let {
            if (it.transferMethod == TransferMethod.PelvenoPharmacy) {
                // Reads map.cameraPosition, so this needs onMapReady to have already set map.
                pharmacyViewModel.getNearByPharmacy(
                    map.cameraPosition.target.latitude.toString(),
                    map.cameraPosition.target.longitude.toString()
                )
            } else if (it.transferMethod == TransferMethod.SomewhereElse) {
                // Sends the position as one "latitude,longitude" string with an empty first
                // argument, the same shape onLocationReceived uses.
                pharmacyViewModel.googleSearchApi(
                    "",
                    map.cameraPosition.target.latitude.toString() + "," + map.cameraPosition.target.longitude.toString(),
                    "YOUR_GOOGLE_API_KEY_1"
                )
            }
        }
    }
    override fun onLocationReceived(lat: String, lng: String) {
        this.lat = lat
        this.lng = lng
        transferPatientDataModel?.let {
            if (it.transferMethod == TransferMethod.PelvenoPharmacy) {
                pharmacyViewModel.getNearByPharmacy(lat, lng)
            } else if (it.transferMethod == TransferMethod.SomewhereElse) {
                pharmacyViewModel.googleSearchApi(
                    "",
                    "$lat,$lng",
                    "YOUR_GOOGLE_API_KEY_1"
                )
            }
        }
        // The location can arrive before the map is ready; the camera then stays put, but the
        // request above is still made.
        if (::map.isInitialized) {
            map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(lat.toDouble(), lng.toDouble()),
                    10f
                )
            )
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // Collection starts only here because the collector calls map.clear and addMarker on the
        // map just assigned.
        collectResponseNearFlow()
        pharmacyViewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it == LoadingState.ERROR) {
                setHitSnagMessage()
            }
        }
        // Called after the flow collector and the loading observer are attached.
        pharmacyViewModel.mapLoading()

    }

    /**
     * Launched in the view lifecycle scope, so collection stops when the view is destroyed and
     * restarts when onMapReady runs for a new view.
     */
    private fun collectResponseNearFlow() = viewLifecycleOwner.lifecycleScope.launch {
        pharmacyViewModel.responseNearFlow.collect {
            // Every emission replaces all markers; a null emission is treated as an empty list,
            // which clears the map and shows the no-record state.
            map.clear()
            listPharmacyDetailModel = it ?: emptyList()
            updateData(listPharmacyDetailModel)
            if (!it.isNullOrEmpty()) {
                it.forEach { data ->
                    map.addMarker(
                        createMarker(
                            data.pharmacySummary.shoppingCenterName,
                            LatLng(
                                data.pharmacySummary.latitude,
                                data.pharmacySummary.longitude
                            )
                        )
                    )
                    // The camera is animated once for each pharmacy at zoom 10, and each call
                    // interrupts the one before. With three results the camera ends centred on the
                    // third.
                    map.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                data.pharmacySummary.latitude,
                                data.pharmacySummary.longitude
                            ),
                            10f
                        )
                    )
                }
            }
            if (listMarkerPharmacyDetailModel.isEmpty()) {
                listMarkerPharmacyDetailModel = listPharmacyDetailModel
            }
        }
    }

    /**
     * The content description fills the ada_button string with the store name, so screen readers
     * announce each pin by its store.
     */
    internal fun createMarker(storeName: String, latLng: LatLng): MarkerOptions {
        val  markerOptions : MarkerOptions =     MarkerOptions()
            .position(latLng)
            .title(storeName)
            .contentDescription(getString(R.string.ada_button, storeName))
            .icon(
                BitmapDescriptorFactory.fromResource(R.drawable.map_pin)
            )
        return markerOptions
    }

    /**
     * Shares permissionMessage with the permission-denied text, so whichever is set last is shown.
     */
    private fun setHitSnagMessage() {
        binding.searchSection.permissionMessage.text =
            getText(R.string.rx_find_pharmacy_snag_message)
        binding.searchSection.permissionMessage.visibility = View.VISIBLE
    }
    private fun setPermissionDeniedMessage() {
        binding.searchSection.permissionMessage.text =
            getText(R.string.rx_find_pharmacy_permission_denied_message)
        binding.searchSection.permissionMessage.visibility = View.VISIBLE
    }

    override fun onPermissionDeniedMessage() {
        setPermissionDeniedMessage()
    }

    /**
     * The Pelveno search sends only the text. The external search also sends the last received
     * location and a second key for its fallback.
     */
    fun onSearch(search: String) {
        // PelvenoPharmacy sends only the query text and one key. SomewhereElse also sends the
        // stored location, which is empty if no location has arrived yet.
        transferPatientDataModel?.let {
            if (it.transferMethod == TransferMethod.PelvenoPharmacy) {
                pharmacyViewModel.onSearch(search, "YOUR_GOOGLE_API_KEY_2")
            } else if (it.transferMethod == TransferMethod.SomewhereElse) {
                pharmacyViewModel.searchExternalPharmacyWithFallback(
                    search,
                    "$lat,$lng",
                    "YOUR_GOOGLE_API_KEY_2",
                    "YOUR_GOOGLE_API_KEY_1"
                )
            }
        }
    }

    /**
     * If isTransferFrom is true, the tapped pharmacy becomes pharmacyFrom and the next step is
     * action_open_location_details; if false, it becomes pharmacyTo and the next step is
     * action_open_rx_selection_method. The whole model, including the new field, is serialised
     * again under TRANSFER_DATA.
     */
    override fun onItemClicked(data: PharmacyDetailModel) {
        if (transferPatientDataModel != null) {
            val bundle = Bundle()
            val transferFrom = transferPatientDataModel!!.isTransferFrom
            val actionId = if (transferFrom) R.id.action_open_location_details
            else R.id.action_open_rx_selection_method
            if (transferFrom) {
                transferPatientDataModel?.pharmacyFrom = data
            } else {
                transferPatientDataModel?.pharmacyTo = data
            }
            val transferData = Gson().toJson(transferPatientDataModel)
            bundle.putString("TRANSFER_DATA", transferData)
            // When returning to review, the JSON goes back under TRANSFER_PHARMACY_EDITED, used as
            // both the request key and the bundle key, and this screen is popped. If no nav
            // controller is found, the step is skipped.
            if (backToReview) {
                setFragmentResult(
                    "TRANSFER_PHARMACY_EDITED",
                    bundleOf("TRANSFER_PHARMACY_EDITED" to transferData)
                )
                getNavController(R.id.navigation_transfer_map_picker)?.popBackStack()
            } else {
                getNavController(R.id.navigation_transfer_map_picker)?.navigate(actionId, bundle)
            }
        }
    }

}
